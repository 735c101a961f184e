/*
 * Shows one product's detail screen. onCreate reads the product id from the launching intent,
 * builds a header and a pull-to-refresh list, then requests the detail through mApiImpl.
 * DetailListener handles the reply: its first list fills the image pager, its second list fills
 * the list adapter, and its scalar values fill the header text fields. The image count is kept in
 * page, which the pager listener reads later to show a "current/total" label. Pulling down calls
 * onRefresh, which requests the same detail again; loading more is switched off.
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

//商品详情
public class ProductDetailActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
	
//	商品总列表适配器
	private ProductOrCouponDetailActivityMyListViewAdapter mProductOrCouponDetailActivityMyListViewAdapter;
	
//	广告数据适配器
	private AdViewPagerAdapter mAdViewPagerAdapter;
	
//	详情监听
	private DetailListener mDetailListener;
	
//	控件
	private XListView xListView;
	private TextView tv_empty;
	private AdViewPager mAdViewPager;
	
//	详情数据
	private List<All> detailPicList;
	
	private View mHeaderView;
	private TextView tv_page,tv_name,tv_mailing,tv_market,tv_money,tv_coin,tv_count,tv_exchange,tv_start,tv_end;
	
	/**
	 * page holds the image count from the last successful reply and bounds the label in
	 * AdViewPagerOnPageChangeListener; id is the product id taken from the intent.
	 */
	private int page,id;
	private Settings settings;
	private Intent intent;
	
	private static final String TIME_FORMAT = "HH:mm:ss";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress dialog opens before any view exists and is closed only in DetailListener,
		// on success or failure.
		showPD();
		setContentView(R.layout.activity_all_goods_list);
		settings=new Settings(context);
		intent = getIntent();
		// Without an "id" extra the request is still sent, with -1 as the product id.
		id=intent.getIntExtra("id", -1);
		mProductOrCouponDetailActivityMyListViewAdapter=new ProductOrCouponDetailActivityMyListViewAdapter(context);
		mDetailListener=new DetailListener();
		initView();
		loadData();
	}
	
	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		// The header holds every detail field and the empty hint, so they scroll with the list.
		mHeaderView = getLayoutInflater().inflate(R.layout.activity_all_goods_listl_header, null);
		mAdViewPager=(AdViewPager) mHeaderView.findViewById(R.id.mAdViewPager);
		mAdViewPager.setWidthHeightRatio(1.9285715f);
		
		tv_page=(TextView) mHeaderView.findViewById(R.id.tv_page);
		tv_name=(TextView) mHeaderView.findViewById(R.id.tv_name);
		tv_mailing=(TextView) mHeaderView.findViewById(R.id.tv_mailing);
		tv_market=(TextView) mHeaderView.findViewById(R.id.tv_market);
		tv_money=(TextView) mHeaderView.findViewById(R.id.tv_money);
		tv_coin=(TextView) mHeaderView.findViewById(R.id.tv_coin);
		tv_count=(TextView) mHeaderView.findViewById(R.id.tv_count);
		tv_exchange=(TextView) mHeaderView.findViewById(R.id.tv_exchange);
		tv_start=(TextView) mHeaderView.findViewById(R.id.tv_start);
		tv_end=(TextView) mHeaderView.findViewById(R.id.tv_end);
		
		tv_empty=(TextView) mHeaderView.findViewById(R.id.tv_empty);
		
		xListView=(XListView) findViewById(R.id.xListView);
		xListView.addHeaderView(mHeaderView);
		xListView.setAdapter(mProductOrCouponDetailActivityMyListViewAdapter);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		// The refresh label shows the current time as hours, minutes and seconds, e.g. 14:05:09.
		xListView.setRefreshTime(new SimpleDateFormat(TIME_FORMAT).format(new Date()));
	}

	private void loadData() {
		// Both user values come from Settings; "eid" must hold an integer string, otherwise
		// Integer.parseInt throws before the request is sent.
		mApiImpl.getProductDetail(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), id, mDetailListener);
	}

	@Override
	public void onRefresh() {
		xListView.setRefreshTime(new SimpleDateFormat(TIME_FORMAT).format(new Date()));
		loadData();
	}
	@Override
	public void onLoadMore() {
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
	//广告监听
	private class AdViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The label changes only once a scroll has fully settled (zero pixel offset) at a
			// position from 1 to page; positions 0 and page+1 are skipped. With page 3 and
			// position 2 the label reads "2/3".
			if (positionOffsetPixels == 0 && position > 0 && position < page + 1) {
				if (page == 1) {
					tv_page.setText("1/1");
				} else {
					tv_page.setText(position + "/" + page);
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
		}
		
	}
	
	//详情监听
	private class DetailListener implements ApiResponseListener<All> {

		@Override
		public void onSuccess(All response) {
			// The refresh animation and progress dialog end first, so they stop for every result
			// string, not only for success.
			xListView.stopRefresh();
			dismissPD();
			String result = response.getResult();
			if ("success".equals(result)) {
				List<All> picList = response.getaList();
				if (picList != null && picList.size() > 0) {
					// Example: three image entries give page 3 and a three-element URL array, each
					// element taken from that entry's aString.
					page = picList.size();
					String[] img = new String[page];
					for (int i = 0; i < page; i++) {
						img[i] = picList.get(i).getaString();
					}
					mAdViewPagerAdapter = new AdViewPagerAdapter(mAdViewPager.handleAdImgUrl(img), context);
					mAdViewPager.setAdapter(mAdViewPagerAdapter);
					mAdViewPager.addOnPageChangeListener(new AdViewPagerOnPageChangeListener());
					
					// With a single image the label is set directly to 1/1 rather than waiting for
					// a scroll event.
					if (page == 1) {
						tv_page.setText("1/1");
					}
				}else {
					// With no images, the previous pager adapter stays in place and only the label
					// changes to 0/0.
					tv_page.setText("0/0");
				}
				
				detailPicList = response.getbList();
				// A null or empty second list shows tv_empty and leaves the adapter holding
				// whatever rows it had before.
				if (detailPicList!=null&&detailPicList.size()>0) {
					tv_empty.setVisibility(View.GONE);
					mProductOrCouponDetailActivityMyListViewAdapter.setList(detailPicList);
					xListView.setAdapter(mProductOrCouponDetailActivityMyListViewAdapter);
				}else {
					tv_empty.setVisibility(View.VISIBLE);
				}
				tv_name.setText(response.getaString());
				// Delivery mode: 1 is self pickup, 2 is express delivery, 3 is either one; any
				// other value leaves the previous text unchanged.
				switch (response.getdInt()) {
				case 1:
					tv_mailing.setText("自提");
					break;
					
				case 2:
					tv_mailing.setText("快递");
					break;
					
				case 3:
					tv_mailing.setText("快递或自提");
					break;

				default:
					break;
				}
				// Prices get a yuan suffix, the coin amount a count suffix and the count a times
				// suffix; the two date strings are shown as received.
				tv_market.setText(response.getbString()+"元");
				tv_money.setText(response.getcString()+"元");
				tv_coin.setText(response.getaInt()+"个");
				tv_count.setText(response.getbInt()+"次");
				tv_exchange.setText(String.valueOf(response.getcInt()));
				tv_start.setText(response.getdString());
				tv_end.setText(response.geteString());
			}
			else if ("failure".equals(result)) {
				Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
			}else if ("noProduct".equals(result)) {
				Toast.makeText(context, "无此商品", Toast.LENGTH_SHORT).show();
			}else if ("noEnterprise".equals(result)) {
				Toast.makeText(context, "无此商家", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFailure(String msg) {
			// A network-level failure also ends the refresh and the dialog, then shows the message
			// as given.
			xListView.stopRefresh();
			dismissPD();
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
		
	}

}
