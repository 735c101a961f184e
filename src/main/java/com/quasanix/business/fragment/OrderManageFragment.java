/*
 * A menu screen whose three rows each open their own activity: coupon verification, coupon orders
 * and product orders. The view is inflated and wired only while mBaseView is null, and the same
 * view is returned on later calls.
 */
package com.quasanix.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanix.business.R;
import com.quasanix.business.activity.CouponOrderActivity;
import com.quasanix.business.activity.CouponVerifyActivity;
import com.quasanix.business.activity.ProductOrderActivity;

public class OrderManageFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Listeners are attached only on first inflation, and a reused view keeps them.
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.fragment_order_manage, null);
			mBaseView.findViewById(R.id.tv_coupon_verify).setOnClickListener(this);
			mBaseView.findViewById(R.id.tv_coupon_order).setOnClickListener(this);
			mBaseView.findViewById(R.id.tv_product_order).setOnClickListener(this);
		}
		return mBaseView;
	}

	@Override
	public void onClick(View v) {
		// Each row id starts one activity with no extras, and any other id is ignored.
		switch (v.getId()) {
		case R.id.tv_coupon_verify:
			startActivity(new Intent(context, CouponVerifyActivity.class));
			break;
		case R.id.tv_coupon_order:
			startActivity(new Intent(context, CouponOrderActivity.class));
			break;
		case R.id.tv_product_order:
			startActivity(new Intent(context, ProductOrderActivity.class));
			break;
		default:
			break;
		}
	}
}
