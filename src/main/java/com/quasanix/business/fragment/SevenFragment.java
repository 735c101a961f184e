/*
 * Fetches a statistics summary once, when the view is first created. It passes 7 as the first
 * argument to getStatistics along with the stored eid and user id, then writes the five returned
 * counters into the inflated layout. Only a success result updates the text views. onFailure
 * leaves the layout as inflated.
 */
package com.quasanix.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanix.business.R;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;

public class SevenFragment extends BaseFragment {

	private Settings settings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.activity_statistics_viewpager, null);
			settings = new Settings(context);
			// The stored eid string is parsed with Integer.valueOf. A new listener is created for
			// this single request.
			mApiImpl.getStatistics(7, Integer.valueOf(settings.getUserInfo("eid")), settings.getUserInfo("id"), new GetStatisticsListener());
		}
		return mBaseView;
	}

	private class GetStatisticsListener implements ApiResponseListener<All> {

		@Override
		public void onSuccess(All data) {
			// aInt to eInt fill, in order, the click, coupon, product, coupon-real and
			// product-real count views, each turned into text with String.valueOf.
			if ("success".equals(data.getResult())) {
				((TextView) mBaseView.findViewById(R.id.tv_click_count)).setText(String.valueOf(data.getaInt()));
				((TextView) mBaseView.findViewById(R.id.tv_coupon_count)).setText(String.valueOf(data.getbInt()));
				((TextView) mBaseView.findViewById(R.id.tv_product_count)).setText(String.valueOf(data.getcInt()));
				((TextView) mBaseView.findViewById(R.id.tv_coupon_real_count)).setText(String.valueOf(data.getdInt()));
				((TextView) mBaseView.findViewById(R.id.tv_product_real_count)).setText(String.valueOf(data.geteInt()));
			}
		}

		@Override
		public void onFailure(String msg) {

		}

	}
}
