/*
 * Shows the merchant's coupon items in a pull-to-refresh list and loads them from the API ten at a
 * time. The field start holds the 1-based index of the next item to fetch, and each request asks
 * for start through start+9. The shared response listener replaces the adapter's list when start
 * is 1 and appends to it otherwise, then advances start by 10. Refresh resets start to 1,
 * load-more reuses the current value, and tapping a row opens the detail screen with that item's
 * id.
 */
package com.quasanix.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.quasanix.business.R;
import com.quasanix.business.activity.CouponDetailActivity;
import com.quasanix.business.adapter.AllListItemAdapter;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.XListView;
import com.quasanix.business.widget.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponListFragment extends BaseFragment implements IXListViewListener, OnItemClickListener {
	/**
	 * 1-based index of the first item of the next page; while it is 1, the next response replaces
	 * the list instead of appending to it.
	 */
	private int start = 1;
	private AllListItemAdapter mAllListItemAdapter;
	private Settings settings;
	private XListView xListView;
	private GetCouponListListener mGetCouponListListener;
	private TextView tv_empty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept across calls, so setup and the first page request happen once
		// per fragment instance.
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.fragment_product_order, null);
			settings = new Settings(context);
			mAllListItemAdapter = new AllListItemAdapter(context);
			mGetCouponListListener = new GetCouponListListener();
			tv_empty = (TextView) mBaseView.findViewById(R.id.tv_empty);
			tv_empty.setText("还没有代金券商品噢");
			xListView = (XListView) mBaseView.findViewById(R.id.xListView);
			xListView.setAdapter(mAllListItemAdapter);
			xListView.setPullRefreshEnable(true);
			xListView.setPullLoadEnable(true);
			xListView.setXListViewListener(this);
			xListView.setOnItemClickListener(this);
			xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			// Requests items 1 to 10; the user id and eid come from stored settings, and eid must
			// parse as an integer.
			mApiImpl.getCouponList(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9, mGetCouponListListener);
		}
		return mBaseView;
	}

	@Override
	public void onRefresh() {
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		// Resetting before the call sends the response down the replace path rather than the
		// append path.
		start = 1;
		mApiImpl.getCouponList(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9, mGetCouponListListener);
	}

	@Override
	public void onLoadMore() {
		// Uses start as left by the last successful page, e.g. 11 after one full page, so this
		// asks for 11 to 20; a failed request leaves start unchanged, so the same range is asked
		// for again.
		mApiImpl.getCouponList(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9, mGetCouponListListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is not backed by the adapter; rows from position 1 map to adapter index
		// position-1.
		if (position > 0) {
			All all = mAllListItemAdapter.getItem(position - 1);
			Intent intent = new Intent(context, CouponDetailActivity.class);
			intent.putExtra("id", all.getaInt());
			startActivity(intent);
		}
	}

	private class GetCouponListListener implements ApiResponseListener<All> {

		@Override
		public void onSuccess(All data) {
			if ("success".equals(data.getResult())) {
				List<All> list = data.getaList();
				if (list != null && list.size() > 0) {
					if (start == 1) {
						tv_empty.setVisibility(View.GONE);
						mAllListItemAdapter.setList(list);
					} else {
						mAllListItemAdapter.addList(list);
					}
					mAllListItemAdapter.notifyDataSetChanged();
					// A full first page moves start from 1 to 11; a page of 4 items also adds 10
					// but then turns load-more off, because fewer than 10 items means there is no
					// further page.
					start = start + 10;
					xListView.setPullLoadEnable(true);
					if (list.size() < 10) {
						xListView.setPullLoadEnable(false);
					}
				} else {
					// An empty first page shows the empty message; an empty later page keeps the
					// rows already shown and only stops further loading.
					if (start == 1) {
						tv_empty.setVisibility(View.VISIBLE);
						mAllListItemAdapter.setList(list);
						mAllListItemAdapter.notifyDataSetChanged();
					}
					xListView.setPullLoadEnable(false);
				}
			}
			// These run after every response, including a non-success result, so the indicator of
			// whichever gesture started the request is cleared.
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

		@Override
		public void onFailure(String msg) {
			// A failure on the first page shows the empty message but leaves the adapter's current
			// list in place.
			if (start == 1) {
				tv_empty.setVisibility(View.VISIBLE);
			}
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

	}

}
