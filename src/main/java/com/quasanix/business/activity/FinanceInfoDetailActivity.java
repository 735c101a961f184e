/*
 * Shows a paged finance list filtered by the "type" and "state" extras it receives from
 * FinanceInfoActivity. The same pair selects the title and empty-list text, is passed to the
 * adapter, and is sent with every request. onCreate, onRefresh and onLoadMore each ask for rows
 * start to start+9. FinanceInfoListListener fills or extends the adapter, moves start on by 10 and
 * turns load-more on or off, using the same paging rules as the coupon order list.
 */
package com.quasanix.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasanix.business.R;
import com.quasanix.business.adapter.FinanceInfoListItemAdapter;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FinanceInfoDetailActivity extends BaseActivity implements XListView.IXListViewListener , View.OnClickListener{
	
	private FinanceInfoListItemAdapter mFinanceInfoListItemAdapter;
	private XListView xListView;
	/**
	 * One-based index of the first row of the next page; every request covers ten rows, from start
	 * to start+9.
	 */
	private int start = 1;
	private TextView tv_empty;
	private FinanceInfoListListener mFinanceInfoListListener;
	private Settings settings;
	private int type;
	private int state;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_finance_info);
		
		settings = new Settings(context);
		
		Intent intent = getIntent();
		// A missing extra leaves -1; the switch below then matches no case, so the title and empty
		// text keep their values from the layout.
		type = intent.getIntExtra("type", -1);
		state = intent.getIntExtra("state", -1);
		
		mFinanceInfoListItemAdapter = new FinanceInfoListItemAdapter(context);
		// The adapter is given type and state before any rows arrive, so it can lay out every item
		// according to the same pair.
		mFinanceInfoListItemAdapter.setData(type, state);
		mFinanceInfoListListener = new FinanceInfoListListener();
		
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		
		// Only the four pairs sent by FinanceInfoActivity (type 16 or 15, each with state 0 or 2)
		// set a title; any other pair is ignored.
		switch (type) {
		case 16:
			switch (state) {
			case 0:
				((TextView) findViewById(R.id.tv_actionbar_title)).setText("未结算实物");
				tv_empty.setText("没有未结算实物噢");
				break;
			case 2:
				((TextView) findViewById(R.id.tv_actionbar_title)).setText("已结算实物");
				tv_empty.setText("没有已结算实物噢");
				break;
			default:
				break;
			}
			break;
		case 15:
			switch (state) {
			case 0:
				((TextView) findViewById(R.id.tv_actionbar_title)).setText("未结算代金券");
				tv_empty.setText("没有未结算代金券噢");
				break;
			case 2:
				((TextView) findViewById(R.id.tv_actionbar_title)).setText("已结算代金券");
				tv_empty.setText("没有已结算代金券噢");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setAdapter(mFinanceInfoListItemAdapter);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		// Integer.parseInt throws NumberFormatException unless the stored "eid" value is a decimal
		// integer string.
		mApiImpl.getFinanceInfo(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9,type, state, mFinanceInfoListListener);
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
		mApiImpl.getFinanceInfo(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9, type, state, mFinanceInfoListListener);
	}

	@Override
	public void onLoadMore() {
		mApiImpl.getFinanceInfo(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9, type, state, mFinanceInfoListListener);
	}
	
	private class FinanceInfoListListener implements ApiResponseListener<All>{

		@Override
		public void onSuccess(All info) {
			if("success".equals(info.getResult())){
				
				List<All> list = info.getaList();
				if(list!=null&&list.size()>0){
					// start==1 means this is the first page or a refresh, so the list is replaced
					// and the empty view hidden; any other page is appended.
					if(start==1){
						tv_empty.setVisibility(View.GONE);
						mFinanceInfoListItemAdapter.setList(list);
					}else{
						mFinanceInfoListItemAdapter.addList(list);
					}
					
					mFinanceInfoListItemAdapter.notifyDataSetChanged();
					
					// For example, a full first page covers rows 1 to 10 and leaves start at 11
					// for the next load-more.
					start += 10;
					xListView.setPullLoadEnable(true);
					// A page shorter than ten rows is taken as the last one, so load-more is
					// disabled until a refresh turns it back on.
					if(list.size() < 10){
						xListView.setPullLoadEnable(false);
					}
				}else{
					// An empty first page shows the empty view and clears the adapter; an empty
					// later page only disables load-more.
					if(start==1){
						tv_empty.setVisibility(View.VISIBLE);
						mFinanceInfoListItemAdapter.setList(list);
						mFinanceInfoListItemAdapter.notifyDataSetChanged();
					}
					xListView.setPullLoadEnable(false);
				}
			}
			dismissPD();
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
