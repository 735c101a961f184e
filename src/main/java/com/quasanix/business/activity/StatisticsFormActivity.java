/*
 * Shows merchant statistics in three pager tabs, one fragment each, kept in step with a
 * three-button RadioGroup and a sliding underline bar. Swiping checks the matching button, and
 * checking a button pages the ViewPager and moves the bar. At start it also requests a summary
 * through mApiImpl; GetStatisticsListener writes one amount into tv_today_money and closes the
 * progress dialog opened in onCreate.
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
import android.widget.TextView;

import com.quasanix.business.R;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.fragment.SevenFragment;
import com.quasanix.business.fragment.ThirtyFragment;
import com.quasanix.business.fragment.YesterdayFragment;
import com.quasanix.business.util.Settings;

//数据统计
public class StatisticsFormActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	
	private ViewPager mViewPager;
	private Adapter adapter;
	private RadioGroup rg_tab;
	private View tab_underLine;
	
	private Settings settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		// The progress dialog is closed only by GetStatisticsListener, in either callback.
		showPD();
		
		settings=new Settings(context);
		
		// The request is sent before the views below are looked up; the reply finds its own text
		// view, so it does not depend on those fields. "eid" must be an integer string, otherwise
		// parseInt throws.
		mApiImpl.getStatistics(1,Integer.parseInt(settings.getUserInfo("eid")),settings.getUserInfo("id"),new GetStatisticsListener());
		tab_underLine = findViewById(R.id.tab_underLine);
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		((RadioButton) findViewById(R.id.rg_tab_1)).setChecked(true);
		rg_tab.setOnCheckedChangeListener(this);
		
		// 动态计算底部长条宽度
		ViewGroup.LayoutParams params = tab_underLine.getLayoutParams();
		int tabCount = rg_tab.getChildCount();
		// With 3 tabs the bar is a third of the screen width, e.g. 1080 pixels gives 360.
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
		 * Fragments are built on first request and kept by position; the array length of 3 is the
		 * page count and must match the number of radio buttons.
		 */
		Fragment[] fs = new Fragment[3];
		public Adapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			Fragment f = fs[position];
			if (f == null) {
				switch (position) {
				case 0:
					f = fs[position] = new YesterdayFragment();
					break;
					
				case 1:
					f = fs[position] = new SevenFragment();
					break;
					
				case 2:
					f = fs[position] = new ThirtyFragment();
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
	//滑动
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
	//选择
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int currentX = 0;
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
			
		default:
			break;
		}
		
		// The tag holds the last checked button, so the bar animates from that button's left edge;
		// with no tag yet it starts from 0.
		View tag = (View) tab_underLine.getTag();
		if (tag != null) {
			currentX = tag.getLeft();
		}
		tag = group.findViewById(checkedId);
		
		int toXDelta = tag.getLeft();
		tab_underLine.setTag(tag);
		
		// fillAfter keeps the bar at the target offset once the 300 ms slide ends.
		TranslateAnimation animation = new TranslateAnimation(currentX, toXDelta, 0, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		tab_underLine.startAnimation(animation);
	}
	//数据统计
	private class GetStatisticsListener implements ApiResponseListener<All> {

		@Override
		public void onSuccess(All response) {
			// Only a success result changes the screen; other results and network failures just
			// close the dialog and show no message.
			if ("success".equals(response.getResult())) {
				((TextView) findViewById(R.id.tv_today_money)).setText(response.getaString());
			}
			dismissPD();
		}
		
		@Override
		public void onFailure(String msg) {
			dismissPD();
		}
	}
}
