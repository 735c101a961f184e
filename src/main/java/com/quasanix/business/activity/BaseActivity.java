/*
 * Sets up what every screen here shares. In onCreate it stores the application context, the
 * application's ApiImpl and a loading ProgressDialog that touches outside the dialog do not
 * cancel. Subclasses call showPD before an API request and dismissPD in its listener, and each
 * call is skipped when the dialog is already in that state.
 */
package com.quasanix.business.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quasanix.business.api.ApiImpl;
import com.quasanix.business.widget.MyApplication;

public class BaseActivity extends FragmentActivity {
	protected Context context;
	protected ProgressDialog pd;
	protected MyApplication application;
	protected ApiImpl mApiImpl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = getApplicationContext();
		application = (MyApplication) getApplication();
		mApiImpl = application.getApiImpl();
		pd = new ProgressDialog(this);
		pd.setMessage("加载中");
		pd.setCanceledOnTouchOutside(false);
		
	}

	protected void showPD(){
		 if(pd!=null & !pd.isShowing()){
			 pd.show();
		 }
	}
	
	protected void dismissPD(){
		 if(pd!=null & pd.isShowing()){
			 pd.dismiss();
		 }
	}

}
