/*
 * Base for the screens' fragments. On the first onCreateView it caches the activity, application
 * context, application object, shared ApiImpl and a loading dialog that does not close on outside
 * touches. It then returns null, so each subclass inflates and returns its own view. showPD and
 * dismissPD change that dialog only when it is not already in the wanted state.
 */
package com.quasanix.business.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanix.business.api.ApiImpl;
import com.quasanix.business.widget.MyApplication;

public class BaseFragment extends Fragment {
	protected ProgressDialog pd;
	protected Context context;
	protected FragmentActivity activity;
	protected View mBaseView;
	protected MyApplication application;
	protected ApiImpl mApiImpl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// activity doubles as an init flag, so these lookups and the dialog creation run once per
		// fragment instance.
		if (activity == null) {
			activity = getActivity();
			context = activity.getApplicationContext();
			application = (MyApplication) activity.getApplication();
			mApiImpl = application.getApiImpl();
			pd = new ProgressDialog(activity);
			pd.setMessage("加载中");
			pd.setCanceledOnTouchOutside(false);
		}
		return null;
	}

	protected void dismissPD() {
		if (pd != null & pd.isShowing()) {
			pd.dismiss();
		}
	}

	protected void showPD() {
		if (pd != null & !pd.isShowing()) {
			pd.show();
		}
	}

}
