/*
 * Shows the company profile layout and closes the screen when its back image is tapped; taps on
 * any other view routed to this listener do nothing.
 */
package com.quasanix.business.activity;

import android.os.Bundle;
import android.view.View;

import com.quasanix.business.R;

/**
 * The "about" screen.
 */
public class CompanyProfileActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_profile);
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
