/*
 * Shows comments in two swipeable tabs, product comments and coupon comments, using a radio group
 * above a ViewPager and an underline that follows the swipe. Checking a tab moves the pager, and
 * settling on a page checks the matching tab, so the two stay in step in both directions. On
 * creation it shows the loading dialog and asks the API for the comment counts.
 * GetCommentCountListener then writes those counts into the tab labels and closes the dialog.
 */
package com.quasanix.business.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quasanix.business.R;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.fragment.CouponCommentFragment;
import com.quasanix.business.fragment.ProductCommentFragment;
import com.quasanix.business.util.Settings;

public class CommentActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private RadioGroup rg_tab;
	private View tab_underLine;
	private RadioButton rg_tab_1, rg_tab_2;
	private int mOffset;// 动画图片偏移量
	private Adapter adapter;
	private GetCommentCountListener mGetCommentCountListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		tab_underLine = findViewById(R.id.tab_underLine);
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		rg_tab_1 = (RadioButton) findViewById(R.id.rg_tab_1);
		rg_tab_2 = (RadioButton) findViewById(R.id.rg_tab_2);
		
		rg_tab_1.setChecked(true);
		rg_tab.setOnCheckedChangeListener(this);

		ViewGroup.LayoutParams params = tab_underLine.getLayoutParams();
		// This is integer math, so on a 1080-pixel-wide screen the underline is 1080*1/3 = 360
		// pixels wide.
		mOffset=getResources().getDisplayMetrics().widthPixels*1/3;
		params.width = mOffset;
		tab_underLine.setLayoutParams(params);

		mViewPager = (ViewPager) findViewById(R.id.vp_content);
		adapter = new Adapter(getSupportFragmentManager());
		mViewPager.addOnPageChangeListener(this);
		mViewPager.setAdapter(adapter);
		
		showPD();
		mGetCommentCountListener = new GetCommentCountListener();
		Settings settings = new Settings(context);
		// Both ids come from Settings, and parseInt throws NumberFormatException if the stored
		// "eid" is not integer text.
		mApiImpl.getCommentCount(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), mGetCommentCountListener);
		

		findViewById(R.id.iv_back).setOnClickListener(this);
		

	}

	private class Adapter extends FragmentPagerAdapter {
		/**
		 * Fragments are cached here so that getItem returns the same instance for a position. The
		 * array length also fixes the page count at 2.
		 */
		Fragment[] fs=new Fragment[2];

		public Adapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f=fs[position];
			if (f==null) {
				switch (position) {
				case 0:
					f=fs[position]=new ProductCommentFragment();
					break;
				case 1:
					f=fs[position]= new CouponCommentFragment();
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
		if (positionOffset!=0) {
			// Each tab owns half the screen, so the line moves by half a width per page plus a
			// margin that centres it in its half. With width 1080 and offset 360, position 0 gives
			// 0 + (540-360)/2 = 90 and position 1 gives 540 + 90 = 630. Halfway between them
			// (positionOffset 0.5) gives 270 + 90 = 360.
			tab_underLine.setTranslationX((getResources().getDisplayMetrics().widthPixels/2)*(position+positionOffset)+((getResources().getDisplayMetrics().widthPixels/2)-mOffset)/2);
		}else {
			tab_underLine.setTranslationX((getResources().getDisplayMetrics().widthPixels/2)*position+((getResources().getDisplayMetrics().widthPixels/2)-mOffset)/2);
		}
	}

	/**
	 * Checking the button fires onCheckedChanged, which then calls setCurrentItem with the page
	 * the pager is already on.
	 */
	@Override
	public void onPageSelected(int position) {
		((RadioButton) rg_tab.getChildAt(position)).setChecked(true);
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
		default:
			break;
		}
	}
	
	private class GetCommentCountListener implements ApiResponseListener<All> {
		@Override
		public void onSuccess(All entity) {
			String result = entity.getResult();
			// The tab labels keep their layout text unless the result is "success", and the dialog
			// is dismissed either way.
			if ("success".equals(result)) {
				rg_tab_1.setText(new StringBuilder("实物评价(").append(entity.getaInt()).append(")"));
				rg_tab_2.setText(new StringBuilder("代金券评价(").append(entity.getbInt()).append(")"));
			}
			dismissPD();
		}

		@Override
		public void onFailure(String message) {
			dismissPD();
		}

	}

}
