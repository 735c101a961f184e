package com.quasanix.business.activity;

import android.os.Bundle;
import android.view.View;

import com.quasanix.business.R;

/**
 * Order management opened from the home screen; its three entries are OrderManageFragment, the
 * same as the order tab.
 */
public class OrderManageActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_manage);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
