/*
 * Shows the merchant's unsettled and settled totals and opens a detail screen for one of four
 * label choices. Each onCreateView call shows a progress dialog and requests the finance summary,
 * even when the cached view is reused, so the figures reload whenever the view is recreated. The
 * listener writes the two totals on a success result and closes the dialog in both the success and
 * failure callbacks. Each tappable label starts the detail activity with a pair of integer extras,
 * type and state, picked by which label was tapped.
 */
package com.quasanix.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quasanix.business.R;
import com.quasanix.business.activity.FinanceInfoDetailActivity;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;

public class FinanceInfoFragment extends BaseFragment implements OnClickListener {
	private Settings settings;
	private TextView tv_nosettle, tv_settle;
	private GetFinanceInfoListListener mGetFinanceInfoListListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Views, listeners and settings are set up once; later calls reuse the same view and
		// objects.
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.fragment_finance, null);
			tv_nosettle = (TextView) mBaseView.findViewById(R.id.tv_nosettle);
			tv_settle = (TextView) mBaseView.findViewById(R.id.tv_settle);
			mGetFinanceInfoListListener = new GetFinanceInfoListListener();
			mBaseView.findViewById(R.id.tv_nosettle_product).setOnClickListener(this);
			mBaseView.findViewById(R.id.tv_nosettle_coupon).setOnClickListener(this);
			mBaseView.findViewById(R.id.tv_settle_product).setOnClickListener(this);
			mBaseView.findViewById(R.id.tv_settle_coupon).setOnClickListener(this);
			settings = new Settings(context);
		}
		// This sits outside the null check, so the summary is requested again each time the cached
		// view is returned.
		showPD();
		mApiImpl.getFinance(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), mGetFinanceInfoListListener);
		return mBaseView;
	}

	@Override
	public void onClick(View v) {
		// Product labels pass type 16 and coupon labels type 15; unsettled labels pass state 0 and
		// settled labels state 2.
		switch (v.getId()) {
		case R.id.tv_nosettle_product:
			Intent intent1 = new Intent(context, FinanceInfoDetailActivity.class);
			intent1.putExtra("type", 16);
			intent1.putExtra("state", 0);
			startActivity(intent1);
			break;
		case R.id.tv_nosettle_coupon:
			Intent intent2 = new Intent(context, FinanceInfoDetailActivity.class);
			intent2.putExtra("type", 15);
			intent2.putExtra("state", 0);
			startActivity(intent2);
			break;
		case R.id.tv_settle_product:
			Intent intent3 = new Intent(context, FinanceInfoDetailActivity.class);
			intent3.putExtra("type", 16);
			intent3.putExtra("state", 2);
			startActivity(intent3);
			break;
		case R.id.tv_settle_coupon:
			Intent intent4 = new Intent(context, FinanceInfoDetailActivity.class);
			intent4.putExtra("type", 15);
			intent4.putExtra("state", 2);
			startActivity(intent4);
			break;
		}
	}

	private class GetFinanceInfoListListener implements ApiResponseListener<All> {

		@Override
		public void onSuccess(All data) {
			// A result other than success leaves the previous totals on screen without any
			// message.
			if ("success".equals(data.getResult())) {
				tv_nosettle.setText(data.getaString());
				tv_settle.setText(data.getbString());
			}
			dismissPD();
		}

		@Override
		public void onFailure(String msg) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			dismissPD();
		}

	}

}
