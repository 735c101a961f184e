package com.quasanix.business.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.quasanix.business.R;

/**
 * Welcome picture shown above the login screen on every start; it closes itself after a short
 * pause.
 */
public class WelcomeActivity extends BaseActivity {

	private static final int SHOW_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView welcome = new ImageView(this);
		welcome.setScaleType(ImageView.ScaleType.FIT_XY);
		welcome.setImageResource(R.drawable.welcome_to_quasanix);
		setContentView(welcome);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, SHOW_TIME);
	}
}
