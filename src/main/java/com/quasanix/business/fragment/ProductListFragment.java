/*
 * Pages the account's products into a pull-to-refresh XListView, ten at a time, using the same
 * layout as the comment list with its own empty text. start is read by every request, reset to 1
 * by onRefresh and moved on by ten in GetProductListListener only when a non-empty page arrives.
 * Tapping a row opens ProductDetailActivity with that product's aInt as the id extra.
 */
package com.quasanix.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quasanix.business.R;
import com.quasanix.business.activity.ProductDetailActivity;
import com.quasanix.business.adapter.AllListItemAdapter;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProductListFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private Settings settings;
	private AllListItemAdapter mAllListItemAdapter;
	private XListView xListView;
	private GetProductListListener mGetProductListListener;
	/**
	 * The first index of the next page, one-based. Requests ask for start to start + 9, so after
	 * two full pages it is 21.
	 */
	private int start = 1;
	private TextView tv_empty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.fragment_product_order, null);
			settings = new Settings(context);
			mAllListItemAdapter = new AllListItemAdapter(context);
			mGetProductListListener = new GetProductListListener();
			tv_empty = (TextView) mBaseView.findViewById(R.id.tv_empty);
			tv_empty.setText("还没有实物商品噢");
			xListView = (XListView) mBaseView.findViewById(R.id.xListView);
			xListView.setAdapter(mAllListItemAdapter);
			xListView.setPullRefreshEnable(true);
			xListView.setPullLoadEnable(true);
			xListView.setXListViewListener(this);
			xListView.setOnItemClickListener(this);
			xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			// The initial page is fetched only when the view is first inflated.
			mApiImpl.getProductList(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9,
					mGetProductListListener);
		}
		return mBaseView;
	}

	@Override
	public void onRefresh() {
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		// With start at 1, the listener treats the response as a fresh list and replaces the
		// adapter contents.
		start = 1;
		mApiImpl.getProductList(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9,
				mGetProductListListener);
	}

	@Override
	public void onLoadMore() {
		// Repeats the last unanswered range until a non-empty page arrives and moves start on.
		mApiImpl.getProductList(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9,
				mGetProductListListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is skipped, and other positions map to adapter index position - 1.
		if (position > 0) {
			All each = mAllListItemAdapter.getItem(position - 1);
			Intent intent = new Intent(context, ProductDetailActivity.class);
			intent.putExtra("id", each.getaInt());
			startActivity(intent);
		}
	}

	private class GetProductListListener implements ApiResponseListener<All> {

		@Override
		public void onSuccess(All data) {
			if ("success".equals(data.getResult())) {
				List<All> list = data.getaList();
				if (list != null && list.size() > 0) {
					// The first page replaces the adapter data and hides the empty text. Any later
					// page is appended.
					if (start == 1) {
						tv_empty.setVisibility(View.GONE);
						mAllListItemAdapter.setList(list);
					} else {
						mAllListItemAdapter.addList(list);
					}
					mAllListItemAdapter.notifyDataSetChanged();
					// start moves on only here, after a non-empty page. Load-more is turned on
					// again and then off if the page had fewer than ten items, for example a page
					// of 4.
					start += 10;
					xListView.setPullLoadEnable(true);
					if (list.size() < 10) {
						xListView.setPullLoadEnable(false);
					}
				} else {
					// Only a first page with no items resets the adapter, possibly to null, and
					// shows the empty text. A later empty page just ends paging.
					if (start == 1) {
						tv_empty.setVisibility(View.VISIBLE);
						mAllListItemAdapter.setList(list);
						mAllListItemAdapter.notifyDataSetChanged();
					}
					xListView.setPullLoadEnable(false);
				}
			}
			// Runs for both success and non-success results, so pull indicators never stay
			// spinning after a response.
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

		@Override
		public void onFailure(String msg) {
			// A failure on a later page keeps the current items visible. Only a first-page failure
			// shows the empty text.
			if (start == 1) {
				tv_empty.setVisibility(View.VISIBLE);
			}
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}
	}
}
