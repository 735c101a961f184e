/*
 * Shows one coupon, chosen by the "id" intent extra, as a header above an XListView. The header
 * holds an image carousel with a position label, followed by the name, prices, counts and the
 * start and end text. loadData sends the user's id and eid together with that id to
 * getCouponDetail. DetailListener fills the header from the reply's scalar fields, passes its
 * aList image URLs to the carousel and gives its bList to the list adapter below. Pull-to-refresh
 * repeats the same request, and a result other than "success" only shows a toast.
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

public class CouponDetailActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
	private DetailListener mDetailListener;
	private AdViewPager mAdViewPager;
	private AdViewPagerAdapter mAdViewPagerAdapter;
	/**
	 * This is the image count from the last reply that had images, and the carousel label listener
	 * reads it. While it is 0, that listener's range check never passes.
	 */
	private int page;
	private TextView tv_page, tv_name, tv_market, tv_money, tv_coin, tv_count, tv_exchange, tv_start, tv_end, tv_empty;
	private Intent intent;
	private int id;
	private Settings settings;
	private ProductOrCouponDetailActivityMyListViewAdapter mProductOrCouponDetailActivityMyListViewAdapter;
	private List<All> detailPicList;
	private XListView xListView;
	private View mHeaderView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPD();
		setContentView(R.layout.activity_all_goods_list);

		settings = new Settings(context);
		intent = getIntent();
		id = intent.getIntExtra("id", -1);

		mProductOrCouponDetailActivityMyListViewAdapter = new ProductOrCouponDetailActivityMyListViewAdapter(context);

		mDetailListener = new DetailListener();

		initView();
		loadData();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		// The header is inflated without a parent and given to the list through addHeaderView, so
		// it scrolls with the rows.
		mHeaderView = getLayoutInflater().inflate(R.layout.activity_all_goods_listl_header, null);

		mAdViewPager = (AdViewPager) mHeaderView.findViewById(R.id.mAdViewPager);
		mAdViewPager.setWidthHeightRatio(1.9285715F);

		tv_page = (TextView) mHeaderView.findViewById(R.id.tv_page);
		tv_name = (TextView) mHeaderView.findViewById(R.id.tv_name);
		tv_market = (TextView) mHeaderView.findViewById(R.id.tv_market);
		tv_money = (TextView) mHeaderView.findViewById(R.id.tv_money);
		tv_coin = (TextView) mHeaderView.findViewById(R.id.tv_coin);
		tv_count = (TextView) mHeaderView.findViewById(R.id.tv_count);
		tv_exchange = (TextView) mHeaderView.findViewById(R.id.tv_exchange);
		tv_start = (TextView) mHeaderView.findViewById(R.id.tv_start);
		tv_end = (TextView) mHeaderView.findViewById(R.id.tv_end);
		tv_empty = (TextView) mHeaderView.findViewById(R.id.tv_empty);

		xListView = (XListView) findViewById(R.id.xListView);
		// The header is added before setAdapter because ListView before Android 4.4 rejects
		// headers added after an adapter is set.
		xListView.addHeaderView(mHeaderView);
		xListView.setAdapter(mProductOrCouponDetailActivityMyListViewAdapter);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
	}

	private void loadData() {
		// parseInt throws NumberFormatException if the stored "eid" is not integer text.
		mApiImpl.getCouponDetail(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), id, mDetailListener);
	}

	@Override
	public void onRefresh() {
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		// A refresh reruns the full detail request, since nothing here is paged.
		loadData();
	}

	/**
	 * This is left empty because initView turns load-more off and nothing turns it back on.
	 */
	@Override
	public void onLoadMore() {

	}

	private class DetailListener implements ApiResponseListener<All> {
		@Override
		public void onSuccess(All entity) {
			xListView.stopRefresh();
			dismissPD();
			String result = entity.getResult();
			if ("success".equals(result)) {
				List<All> picList = entity.getaList();
				if (picList != null && picList.size() > 0) {
					// page is set only when images arrive. A reply without images therefore keeps
					// the previous count while the label shows "0/0".
					page = picList.size();
					String[] img = new String[page];

					for (int i = 0; i < page; i++) {
						img[i] = picList.get(i).getaString();
					}
					// Each reply with images builds a new adapter from the URL array after passing
					// that array through mAdViewPager.handleAdImgUrl.
					mAdViewPagerAdapter = new AdViewPagerAdapter(mAdViewPager.handleAdImgUrl(img), context);
					mAdViewPager.setAdapter(mAdViewPagerAdapter);
					mAdViewPager.addOnPageChangeListener(new AdViewPagerOnPageChangeListener());
					// A single image gets "1/1" at once. With more images, the label is left to
					// the page-change listener.
					if (page == 1) {
						tv_page.setText("1/1");
					}
				} else {
					tv_page.setText("0/0");
				}
				detailPicList = entity.getbList();
				// An empty or missing bList leaves the list adapter holding whatever it had before
				// and only shows the empty text.
				if (detailPicList != null && detailPicList.size() > 0) {
					tv_empty.setVisibility(View.GONE);
					mProductOrCouponDetailActivityMyListViewAdapter.setList(detailPicList);
					// The adapter is set on the list again after setList, rather than being
					// notified of the change.
					xListView.setAdapter(mProductOrCouponDetailActivityMyListViewAdapter);
				} else {
					tv_empty.setVisibility(View.VISIBLE);
				}

				// aInt and bInt get unit suffixes appended, while cInt is shown as a bare number.
				tv_name.setText(entity.getaString());
				tv_market.setText(new StringBuilder(entity.getbString()).append("元"));
				tv_money.setText(new StringBuilder(entity.getcString()).append("元"));

				tv_coin.setText(new StringBuilder(String.valueOf(entity.getaInt())).append("个"));
				tv_count.setText(new StringBuilder(String.valueOf(entity.getbInt())).append("次"));
				tv_exchange.setText(String.valueOf(entity.getcInt()));
				tv_start.setText(entity.getdString());
				tv_end.setText(entity.geteString());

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
			// The listener's failure message is shown directly to the user.
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	private class AdViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			// The label updates only when the pager rests exactly on a page (no pixel offset) with
			// position 1..page. The position is shown directly, e.g. page 3 at rest on position 2
			// gives "2/3". Positions 0 and above page leave the label unchanged.
			if (positionOffsetPixels == 0 && position > 0 && position < page + 1) {
				// With one image, the label reads "1/1" whatever the position.
				if (page == 1) {
					tv_page.setText("1/1");
				} else {
					tv_page.setText(new StringBuilder(String.valueOf(position)).append("/").append(page));
				}
			}
		}

		@Override
		public void onPageSelected(int position) {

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

}
