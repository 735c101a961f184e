/*
 * Lists the merchant's interest-purchase items with pull-to-refresh and paging of ten items per
 * request. The field start is the 1-based index of the next item wanted, and every request covers
 * start through start+9. One listener handles all responses: with start at 1 it replaces the
 * adapter's list, otherwise it appends, and after any non-empty page it adds 10 to start. Refresh
 * sets start back to 1, load-more sends the current value, and tapping a row opens that item's
 * detail screen.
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
import com.quasanix.business.activity.InterestDetailActivity;
import com.quasanix.business.adapter.AllListItemAdapter;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.XListView;
import com.quasanix.business.widget.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InterestListFragment extends BaseFragment implements IXListViewListener, OnItemClickListener {

	/**
	 * 1-based index of the next page's first item; the value 1 makes the next response replace the
	 * list.
	 */
	private int start = 1;
	private AllListItemAdapter mAllListItemAdapter;
	private Settings settings;
	private XListView xListView;
	private GetInterestListListener mGetInterestListListener;
	private TextView tv_empty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Setup and the first request happen once, because the inflated view is kept and reused on
		// later calls.
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.fragment_product_order, null);
			settings = new Settings(context);
			mAllListItemAdapter = new AllListItemAdapter(context);
			mGetInterestListListener = new GetInterestListListener();
			tv_empty = (TextView) mBaseView.findViewById(R.id.tv_empty);
			tv_empty.setText("还没有趣购商品噢");
			xListView = (XListView) mBaseView.findViewById(R.id.xListView);
			xListView.setAdapter(mAllListItemAdapter);
			xListView.setPullRefreshEnable(true);
			xListView.setPullLoadEnable(true);
			xListView.setXListViewListener(this);
			xListView.setOnItemClickListener(this);
			xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			// Asks for items 1 to 10; eid is read from settings as text and must parse as an
			// integer.
			mApiImpl.getInterestList(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9, mGetInterestListListener);
		}
		return mBaseView;
	}

	@Override
	public void onRefresh() {
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		// Reset before requesting so the listener treats the response as a fresh first page.
		start = 1;
		mApiImpl.getInterestList(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9, mGetInterestListListener);
	}

	@Override
	public void onLoadMore() {
		// After one full page start is 11, so this asks for 11 to 20; a failed request does not
		// move start, so the same range is retried.
		mApiImpl.getInterestList(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9, mGetInterestListListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The code treats position 0 as a row with no adapter item and maps position p to adapter
		// index p-1.
		if (position > 0) {
			All all = mAllListItemAdapter.getItem(position - 1);
			Intent intent = new Intent(context, InterestDetailActivity.class);
			intent.putExtra("id", all.getaInt());
			startActivity(intent);
		}
	}

	private class GetInterestListListener implements ApiResponseListener<All> {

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
					// Example: a first page of 10 moves start to 11; a later page of 3 moves it to
					// 21 but disables load-more, since a short page marks the end.
					start = start + 10;
					xListView.setPullLoadEnable(true);
					if (list.size() < 10) {
						xListView.setPullLoadEnable(false);
					}
				} else {
					// Only an empty first page shows the empty message; an empty later page just
					// stops further loading and keeps existing rows.
					if (start == 1) {
						tv_empty.setVisibility(View.VISIBLE);
						mAllListItemAdapter.setList(list);
						mAllListItemAdapter.notifyDataSetChanged();
					}
					xListView.setPullLoadEnable(false);
				}
			}
			// Reached for any result, success or not, so the refresh or load-more indicator that
			// started the request is stopped.
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

		@Override
		public void onFailure(String msg) {
			// On a first-page failure the empty message appears while the adapter keeps whatever
			// list it had.
			if (start == 1) {
				tv_empty.setVisibility(View.VISIBLE);
			}
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

	}

}
