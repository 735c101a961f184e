/*
 * Shows three fragment pages in a ViewPager, kept in step with a three-button RadioGroup and an
 * animated underline. Checking a button moves the pager and slides the underline. Swiping to a
 * page checks the matching button, which runs the same handler. At creation it also requests item
 * counts and writes each count into its tab's label.
 */
package com.quasanix.business.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quasanix.business.R;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.fragment.CouponListFragment;
import com.quasanix.business.fragment.InterestListFragment;
import com.quasanix.business.fragment.ProductListFragment;
import com.quasanix.business.util.Settings;

public class GoodsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener {
	
	private GetAllCountListener mGetAllCountListener;

	private Adapter adapter;
	private ViewPager mViewPager;
	private View tab_underLine;
	private RadioGroup rg_tab;
	private RadioButton rg_tab_1,rg_tab_2,rg_tab_3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all);
		
		tab_underLine = findViewById(R.id.tab_underLine);
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		rg_tab_1 = (RadioButton) findViewById(R.id.rg_tab_1);
		rg_tab_2 = (RadioButton) findViewById(R.id.rg_tab_2);
		rg_tab_3 = (RadioButton) findViewById(R.id.rg_tab_3);
		// The first tab is checked before the listener is attached, so no animation runs and the
		// underline's tag starts empty.
		rg_tab_1.setChecked(true);
		rg_tab.setOnCheckedChangeListener(this);
		
		ViewGroup.LayoutParams params = tab_underLine.getLayoutParams();
		int tabCount =  rg_tab.getChildCount();
		// The underline is one tab wide; for example, a screen 1080 pixels wide with three
		// children gives 360 pixels.
		params.width = getResources().getDisplayMetrics().widthPixels / tabCount;
		
		tab_underLine.setLayoutParams(params);

		mViewPager = (ViewPager) findViewById(R.id.vp_content);
		adapter = new Adapter(getSupportFragmentManager());
		mViewPager.addOnPageChangeListener(this);
		mViewPager.setAdapter(adapter);
		
		showPD();
		mGetAllCountListener = new GetAllCountListener();
		Settings settings = new Settings(context);
		// Integer.parseInt throws NumberFormatException unless the stored "eid" value is a decimal
		// integer string.
		mApiImpl.getAllCount(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), mGetAllCountListener);
		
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

	private class Adapter extends FragmentPagerAdapter {
		/**
		 * Cache of created fragments by page index; its length of 3 is also the page count
		 * returned by getCount.
		 */
		Fragment[] fs = new Fragment[3];

		public Adapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only for a page its FragmentManager does not
			// already hold; the array keeps a second call for the same position from building a
			// new fragment.
			Fragment f = fs[position];
			if (f == null) {
				switch (position) {
				case 0:
					f = fs[position] = new ProductListFragment();
					break;
				case 1:
					f = fs[position] = new CouponListFragment();
					break;
				case 2:
					f = fs[position] = new InterestListFragment();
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

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rg_tab_1:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.rg_tab_2:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.rg_tab_3:
			mViewPager.setCurrentItem(2);
			break;
		}
    	
		// The tag holds the last checked button, and its left edge is where the underline now
		// sits; with no tag yet, the slide starts from 0.
		View view = (View) tab_underLine.getTag();
		int fromXDelta = view == null ? 0 : view.getLeft();

		view = group.findViewById(checkedId);
		int toXDelta = view.getLeft();
		tab_underLine.setTag(view);
		// For example, going from the second tab (left 360) to the third (left 720) slides the
		// underline from 360 to 720 over 300 ms. setFillAfter keeps the underline drawn at the end
		// position after the animation finishes.
		TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		tab_underLine.startAnimation(animation);
    }
	
	private class GetAllCountListener implements ApiResponseListener<All>{

		@Override
		public void onSuccess(All info) {
			// On any result other than "success", or on failure, the tabs keep their layout labels
			// and only the dialog is closed.
			if("success".equals(info.getResult())){
				rg_tab_1.setText(new StringBuilder("实物(").append(info.getaInt()).append(")"));
				rg_tab_2.setText(new StringBuilder("代金券(").append(info.getbInt()).append(")"));
				rg_tab_3.setText(new StringBuilder("趣购(").append(info.getcInt()).append(")"));
			}
			
			dismissPD();
		}

		@Override
		public void onFailure(String error) {
			dismissPD();
		}
		
	}
	
}
