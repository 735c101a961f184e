/*
 * Shows a paged list of coupon orders for the stored user and enterprise, with pull-to-refresh and
 * load-more. onCreate, onRefresh and onLoadMore all send the same request for rows start to
 * start+9. GetCouponOrderListListener handles every reply: it fills or extends the adapter, moves
 * start on by 10 and turns load-more on or off. The field start is the state these callbacks
 * share, so a reply is placed by the value start has when it arrives.
 */
package com.quasanix.business.activity;

import android.os.Bundle;
import android.view.View;

import com.quasanix.business.R;
import com.quasanix.business.adapter.CouponOrderListItemAdapter;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponOrderActivity extends BaseActivity implements XListView.IXListViewListener , View.OnClickListener{
	
	private CouponOrderListItemAdapter mCouponOrderListItemAdapter;
	private XListView xListView;
	/**
	 * One-based index of the first row of the next page; each request asks for start to start+9,
	 * which is ten rows.
	 */
	private int start = 1;
	private GetCouponOrderListListener mGetCouponOrderListListener;
	private Settings settings;
	private View tv_empty;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_coupon_order_list);
		
		settings = new Settings(context);
		mCouponOrderListItemAdapter = new CouponOrderListItemAdapter(context);
		mGetCouponOrderListListener = new GetCouponOrderListListener();
		
		tv_empty = findViewById(R.id.tv_empty);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setAdapter(mCouponOrderListItemAdapter);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		// The first page loads once at creation; Integer.parseInt throws NumberFormatException
		// unless the stored "eid" value is a decimal integer string.
		mApiImpl.getCouponOrderList(start, start + 9, settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), mGetCouponOrderListListener);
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
	public void onRefresh() {
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		// Resetting start before the request makes the reply's start==1 branch replace the list
		// instead of appending to it.
		start = 1;
		mApiImpl.getCouponOrderList(start, start + 9, settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), mGetCouponOrderListListener);
	}

	@Override
	public void onLoadMore() {
		// start is not changed here; it was already moved past the last loaded page when that
		// page's reply arrived.
		mApiImpl.getCouponOrderList(start, start + 9, settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), mGetCouponOrderListListener);
	}
	
	private class GetCouponOrderListListener implements ApiResponseListener<All>{

		@Override
		public void onSuccess(All info) {
			if("success".equals(info.getResult())){
				
				List<All> list = info.getaList();
				if(list!=null&&list.size()>0){
					// start==1 means this reply is the first page or a refresh, so it replaces the
					// adapter's contents; any later page is appended.
					if(start==1){
						tv_empty.setVisibility(View.GONE);
						mCouponOrderListItemAdapter.setList(list);
					}else{
						mCouponOrderListItemAdapter.addList(list);
					}
					
					mCouponOrderListItemAdapter.notifyDataSetChanged();
					
					// For example, the first reply covers rows 1 to 10 and sets start to 11, so
					// the next load-more asks for 11 to 20.
					start += 10;
					xListView.setPullLoadEnable(true);
					// A page shorter than ten rows is taken as the last one, so load-more is
					// disabled until the next refresh turns it back on.
					if(list.size() < 10){
						xListView.setPullLoadEnable(false);
					}
				}else{
					// An empty first page shows the empty view and clears the adapter; an empty
					// later page only stops further loading.
					if(start==1){
						tv_empty.setVisibility(View.VISIBLE);
						mCouponOrderListItemAdapter.setList(list);
						mCouponOrderListItemAdapter.notifyDataSetChanged();
					}
					xListView.setPullLoadEnable(false);
				}
			}
			dismissPD();
			// Both indicators are stopped because the reply does not record whether a refresh or a
			// load-more sent the request.
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

		@Override
		public void onFailure(String error) {
			// A failed later page keeps the rows already shown; only a failed first page shows the
			// empty view.
			if(start==1){
				tv_empty.setVisibility(View.VISIBLE);
			}
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}
		
	}
	
	
}
