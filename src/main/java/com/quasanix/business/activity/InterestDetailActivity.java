/*
 * Shows the detail screen for one item, chosen by the "id" intent extra. onCreate builds a list
 * whose header holds an image pager and text fields, then loadData asks mApiImpl for the details.
 * DetailListener takes the reply and fills three places: the pager from aList, the list rows from
 * bList, and the header text from the scalar fields. On success or failure it also stops the
 * refresh indicator and closes the progress dialog. Pull-to-refresh sends the same request again
 * through onRefresh. The page field holds the image count and is shared with the page-change
 * listener that drives the counter.
 */
package com.quasanix.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quasanix.business.R;
import com.quasanix.business.adapter.AdViewPagerAdapter;
import com.quasanix.business.adapter.ProductOrCouponDetailActivityMyListViewAdapter;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.AdViewPager;
import com.quasanix.business.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InterestDetailActivity extends BaseActivity implements XListView.IXListViewListener,
		View.OnClickListener {

	private List<All> detailPicList;
	private ProductOrCouponDetailActivityMyListViewAdapter mProductOrCouponDetailActivityMyListViewAdapter;
	private Intent intent;
	private DetailListener mDetailListener;
	private Settings settings;
	/**
	 * Item id from the launching intent, or -1 when the extra is absent; it is passed to the
	 * request unchanged.
	 */
	private int id;
	private TextView tv_page;
	private TextView tv_name;
	private TextView tv_mailing;
	private TextView tv_market;
	private TextView tv_money;
	private TextView tv_coin;
	private TextView tv_count;
	private TextView tv_exchange;
	private TextView tv_start;
	private TextView tv_end;
	private XListView xListView;
	private View mHeaderView;
	private AdViewPager mAdViewPager;
	private TextView tv_empty;
	private AdViewPagerAdapter mAdViewPagerAdapter;
	/**
	 * Image count from the last successful load; the page listener uses it to bound positions and
	 * to build the counter text.
	 */
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Either callback of DetailListener closes the progress dialog opened here.
		showPD();
		setContentView(R.layout.activity_all_goods_list);
		settings = new Settings(context);
		intent = getIntent();
		id = intent.getIntExtra("id", -1);
		mProductOrCouponDetailActivityMyListViewAdapter = new ProductOrCouponDetailActivityMyListViewAdapter(
				context);
		mDetailListener = new DetailListener();
		initView();
		loadData();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		mHeaderView = this.getLayoutInflater().inflate(
				R.layout.activity_all_goods_listl_header, null);
		mAdViewPager = (AdViewPager) mHeaderView
				.findViewById(R.id.mAdViewPager);
		mAdViewPager.setWidthHeightRatio(1.9285715F);
		tv_page = (TextView) mHeaderView.findViewById(R.id.tv_page);
		tv_name = (TextView) mHeaderView.findViewById(R.id.tv_name);
		tv_mailing = (TextView) mHeaderView.findViewById(R.id.tv_mailing);
		tv_market = (TextView) mHeaderView.findViewById(R.id.tv_market);
		tv_money = (TextView) mHeaderView.findViewById(R.id.tv_money);
		tv_coin = (TextView) mHeaderView.findViewById(R.id.tv_coin);
		tv_count = (TextView) mHeaderView.findViewById(R.id.tv_count);
		tv_exchange = (TextView) mHeaderView.findViewById(R.id.tv_exchange);
		tv_start = (TextView) mHeaderView.findViewById(R.id.tv_start);
		tv_end = (TextView) mHeaderView.findViewById(R.id.tv_end);
		tv_empty = (TextView) mHeaderView.findViewById(R.id.tv_empty);
		xListView = (XListView) findViewById(R.id.xListView);
		// The header scrolls as the list's first row, so the pager and text fields move with the
		// items below them.
		xListView.addHeaderView(mHeaderView);
		xListView.setAdapter(mProductOrCouponDetailActivityMyListViewAdapter);
		xListView.setPullRefreshEnable(true);
		// Only pull-to-refresh is enabled, which is why onLoadMore is empty and every reload
		// fetches the whole detail.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss")
				.format(new Date()));
	}

	private class DetailListener implements ApiResponseListener<All> {

		@Override
		public void onSuccess(All data) {
			// These two steps run before the result is checked, so the refresh indicator and the
			// dialog end for every result string.
			xListView.stopRefresh();
			dismissPD();
			String result = data.getResult();
			if ("success".equals(result)) {
				List<All> picList = data.getaList();
				// A missing or empty image list leaves the pager as it was and shows 0/0.
				if (picList != null && picList.size() > 0) {
					// Example: three image URLs give page = 3 and a three-entry img array.
					page = picList.size();
					String[] img = new String[page];
					for (int i = 0; i < page; i++) {
						img[i] = picList.get(i).getaString();
					}
					mAdViewPagerAdapter = new AdViewPagerAdapter(
							mAdViewPager.handleAdImgUrl(img), context);
					mAdViewPager.setAdapter(mAdViewPagerAdapter);
					mAdViewPager
							.addOnPageChangeListener(new AdViewPagerOnPageChangeListener());
					// With several images the counter is left to the page listener, which writes
					// e.g. "1/3" once the pager settles.
					if (page == 1) {
						tv_page.setText("1/1");
					}
				} else {
					tv_page.setText("0/0");
				}
				// When bList is empty only tv_empty is shown, and the adapter keeps whatever rows
				// it already had.
				detailPicList = data.getbList();
				if (detailPicList != null && detailPicList.size() > 0) {
					tv_empty.setVisibility(View.GONE);
					mProductOrCouponDetailActivityMyListViewAdapter
							.setList(detailPicList);
					xListView
							.setAdapter(mProductOrCouponDetailActivityMyListViewAdapter);
				} else {
					tv_empty.setVisibility(View.VISIBLE);
				}
				tv_name.setText(data.getaString());
				int mailing = data.getdInt();
				// Delivery codes 1, 2 and 3 map to three labels; any other value leaves the
				// previous text in place.
				switch (mailing) {
				case 1:
					tv_mailing.setText("自提");
					break;
				case 2:
					tv_mailing.setText("快递");
					break;
				case 3:
					tv_mailing.setText("快递或自提");
					break;
				}
				tv_market.setText(data.getbString() + "元");
				tv_money.setText(data.getcString() + "元");
				tv_coin.setText(data.getaInt() + "个");
				tv_count.setText(data.getbInt() + "次");
				tv_exchange.setText(data.getcInt() + "");
				tv_start.setText(data.getdString());
				tv_end.setText(data.geteString());
			} else if ("failure".equals(result)) {
				Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
			} else if ("noProduct".equals(result)) {
				Toast.makeText(context, "无此商品", Toast.LENGTH_SHORT).show();
			} else if ("noEnterprise".equals(result)) {
				Toast.makeText(context, "无此商家", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFailure(String message) {
			xListView.stopRefresh();
			dismissPD();
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
		// The timestamp is set before the request, so the pull header shows when this reload
		// began.
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss")
				.format(new Date()));
		loadData();
	}

	@Override
	public void onLoadMore() {
	}

	private void loadData() {
		// Uses the user id and enterprise id that LoginActivity stores. Integer.parseInt throws
		// NumberFormatException unless "eid" holds an integer string.
		mApiImpl.getInterestDetail(settings.getUserInfo("id"),
				Integer.parseInt(settings.getUserInfo("eid")), id,
				mDetailListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	private class AdViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		/**
		 * An offset of 0 pixels means the pager has settled on the page at position. Only
		 * positions 1 to page update the counter; 0 and page + 1 are skipped. Example: page = 3,
		 * settled on 2, shows "2/3".
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (positionOffsetPixels == 0) {
				if (position > 0 && position < page + 1) {
					if (page == 1) {
						tv_page.setText("1/1");
					} else {
						tv_page.setText(position + "/" + page);
					}
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
		}
	}
}
