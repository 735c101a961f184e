/*
 * Hosts the four main sections in a FragmentTabHost and starts an update check on creation. The
 * three arrays are parallel, so index i gives a tab's title, fragment class and icon selector.
 * Back presses use a two-step exit guarded by isExit, mHandler and mRunnable.
 */
package com.quasanix.business.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.quasanix.business.R;
import com.quasanix.business.fragment.FinanceInfoFragment;
import com.quasanix.business.fragment.HomeFragment;
import com.quasanix.business.fragment.MyFragment;
import com.quasanix.business.fragment.OrderManageFragment;
import com.quasanix.business.util.CheckUpdateUtils;

public class MainActivity extends BaseActivity {

	/**
	 * Titles also serve as tab tags, so they must stay distinct.
	 */
	private String[] mTabHostTitle = { "首页", "订单管理", "财务信息", "我的" };
	private Class[] mTabHostFragment = { HomeFragment.class,
			OrderManageFragment.class, FinanceInfoFragment.class,
			MyFragment.class };
	private int[] mTabHostIcon = { R.drawable.selector_home_tab,
			R.drawable.selector_order_tab, R.drawable.selector_form_tab,
			R.drawable.selector_my_tab };
	private Toast mExitToast;
	private boolean isExit = false;
	private Handler mHandler = new Handler();
	/**
	 * Clears isExit two seconds after the first back press, which closes the confirmation window.
	 */
	private Runnable mRunnable = new Runnable() {
		public void run() {
			isExit = false;
		}
	};
	private CheckUpdateUtils mCheckUpdateUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mCheckUpdateUtils = new CheckUpdateUtils(this, mApiImpl, true);
		mCheckUpdateUtils.checkUpdate();
		initTabHost();
		mExitToast = Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT);
	}

	private void initTabHost() {
		FragmentTabHost tabhost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabhost.setup(context, getSupportFragmentManager(),
				R.id.fl_tabhost_content);
		// ARGB colour with alpha 0xee over white, giving a mostly opaque white tab bar.
		tabhost.getTabWidget().setBackgroundColor(0xeeffffff);
		tabhost.getTabWidget().setDividerDrawable(null);
		// The loop length comes from the titles, so the fragment and icon arrays need at least as
		// many entries.
		for (int i = 0; i < mTabHostTitle.length; i++) {
			TabHost.TabSpec tabSpec = tabhost.newTabSpec(mTabHostTitle[i]);
			TextView tabIndicator = (TextView) getLayoutInflater().inflate(
					R.layout.activity_main_tab_indicator, null);
			tabIndicator.setText(mTabHostTitle[i]);
			tabIndicator.setCompoundDrawablesWithIntrinsicBounds(0,
					mTabHostIcon[i], 0, 0);
			tabSpec.setIndicator(tabIndicator);
			tabhost.addTab(tabSpec, mTabHostFragment[i], null);
		}
	}

	@Override
	public void onBackPressed() {
		// A second press inside the window hides the prompt and returns RESULT_OK, which makes
		// LoginActivity finish as well.
		if (isExit) {
			mExitToast.cancel();
			setResult(RESULT_OK);
			finish();
		} else {
			// Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms show the
			// prompt twice.
			isExit = true;
			mExitToast.show();
			mHandler.postDelayed(mRunnable, 2000);
		}
	}

}
