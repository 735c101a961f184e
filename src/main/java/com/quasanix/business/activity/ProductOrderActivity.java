/*
 * Hosts two order-list fragments, all orders and unshipped orders, in a ViewPager kept in step
 * with a two-button RadioGroup. Swiping checks the matching radio button, and checking a button
 * pages the ViewPager and slides an underline bar under that button. On each tab change, an order
 * number left in the fragment being left is passed to the other fragment's refreshAdapter and then
 * cleared, so each pending number is handed over once.
 */
package com.quasanix.business.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quasanix.business.R;
import com.quasanix.business.fragment.AllProductOrderFragment;
import com.quasanix.business.fragment.UnshippedProductOrderFragment;

//商品订单
public class ProductOrderActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private Adapter adapter;
	private RadioGroup rg_tab;
	private View tab_underLine;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_order);
		tab_underLine = findViewById(R.id.tab_underLine);
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		((RadioButton) findViewById(R.id.rg_tab_1)).setChecked(true);
		rg_tab.setOnCheckedChangeListener(this);
		
		// 动态计算底部长条宽度
		ViewGroup.LayoutParams params = tab_underLine.getLayoutParams();
		int tabCount = rg_tab.getChildCount();
		// The underline spans one tab's share of the screen width, e.g. 1080 pixels over 2 tabs
		// gives 540.
		params.width = getResources().getDisplayMetrics().widthPixels / tabCount;
		tab_underLine.setLayoutParams(params);
		
		mViewPager = (ViewPager) findViewById(R.id.vp_content);
		adapter = new Adapter(getSupportFragmentManager());
		mViewPager.addOnPageChangeListener(this);
		mViewPager.setAdapter(adapter);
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
	
	private class Adapter extends FragmentPagerAdapter {
		/**
		 * Fragments are created on first request and cached here, so onCheckedChanged reaches the
		 * same instances by position; the array length is also the page count.
		 */
		Fragment[] fs = new Fragment[2];
		public Adapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			Fragment f = fs[position];
			if (f == null) {
				switch (position) {
				case 0:
					f = fs[position] = new AllProductOrderFragment();
					break;
					
				case 1:
					f = fs[position] = new UnshippedProductOrderFragment();
					break;
					
				default:
					break;
				}
			}
			return f;
		}
		@Override
		public int getCount() {
			return fs.length;
		}
	}
	//滑动监听
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		((RadioButton) rg_tab.getChildAt(position)).setChecked(true);
	}
	//选中监听
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int currentX = 0;
		switch (checkedId) {
		case R.id.rg_tab_1:
			
			// getItem creates the unshipped fragment if it does not exist yet, so this cast always
			// receives an instance for index 1.
			String sentInUnshipped = ((UnshippedProductOrderFragment) adapter.getItem(1)).orderNumber;
			if (!TextUtils.isEmpty(sentInUnshipped)) {
				((AllProductOrderFragment) adapter.getItem(0)).refreshAdapter(sentInUnshipped);
				((UnshippedProductOrderFragment) adapter.getItem(1)).orderNumber = null;
			}
			mViewPager.setCurrentItem(0);
			break;

		case R.id.rg_tab_2:
			
			String sentInAll = ((AllProductOrderFragment) adapter.getItem(0)).orderNumber;
			if (!TextUtils.isEmpty(sentInAll)) {
				((UnshippedProductOrderFragment) adapter.getItem(1)).refreshAdapter(sentInAll);
				((AllProductOrderFragment) adapter.getItem(0)).orderNumber = null;
			}
			mViewPager.setCurrentItem(1);
			break;
			
		default:
			break;
		}
		
		// The tag remembers the previously checked button, so the very first animation starts from
		// x 0.
		View tag = (View) tab_underLine.getTag();
		if (tag != null) {
			currentX = tag.getLeft();
		}
		tag = group.findViewById(checkedId);
		
		int toXDelta = tag.getLeft();
		tab_underLine.setTag(tag);
		
		// fillAfter keeps the bar at the end offset, and the next slide starts from the last
		// button's left edge, e.g. from 0 to 540.
		TranslateAnimation animation = new TranslateAnimation(currentX, toXDelta, 0, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		tab_underLine.startAnimation(animation);
	}
	
}
