/*
 * Lists comments fetched with getCommentList using type 15, ten rows per request, with
 * pull-to-refresh and load-more, and opens CommentDetailActivity for a tapped row. On refresh
 * start goes back to 1, and it advances by 10 after each non-empty page. start == 1 decides
 * whether a page replaces or extends the adapter's rows and whether the empty text shows.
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
import com.quasanix.business.activity.CommentDetailActivity;
import com.quasanix.business.adapter.CommentListItemAdapter;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponCommentFragment extends BaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * start is the 1-based first row of the next page. type is sent with each list request
	 * and also handed to the detail screen.
	 */
	private int start = 1, type = 15;
	private Settings settings;
	private TextView tv_empty;
	private XListView xListView;
	private CommentListItemAdapter mCommentListItemAdapter;
	private GetCouponCommentListListener mGetCouponCommentListListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Setup runs only while mBaseView is null, so coming back to this fragment reuses the view
		// and does not refetch.
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.fragment_product_order, null);
			settings = new Settings(context);
			mCommentListItemAdapter = new CommentListItemAdapter(context);
			mGetCouponCommentListListener = new GetCouponCommentListListener();
			tv_empty = (TextView) mBaseView.findViewById(R.id.tv_empty);
			tv_empty.setText("还没有实物评论噢");
			xListView = (XListView) mBaseView.findViewById(R.id.xListView);
			xListView.setAdapter(mCommentListItemAdapter);
			xListView.setPullRefreshEnable(true);
			xListView.setPullLoadEnable(true);
			xListView.setXListViewListener(this);
			xListView.setOnItemClickListener(this);
			xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss")
					.format(new Date()));
			// Initial request for rows 1 to 10; the eid kept as a string is parsed to an int here.
			mApiImpl.getCommentList(settings.getUserInfo("id"),
					Integer.parseInt(settings.getUserInfo("eid")), start,
					start + 9, type, mGetCouponCommentListListener);
		}
		return mBaseView;
	}

	@Override
	public void onRefresh() {
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss")
				.format(new Date()));
		start = 1;
		mApiImpl.getCommentList(settings.getUserInfo("id"),
				Integer.parseInt(settings.getUserInfo("eid")), start,
				start + 9, type, mGetCouponCommentListListener);
	}

	@Override
	public void onLoadMore() {
		// Asks from the current start; since start advances only on a non-empty page, a failed
		// load repeats the same range.
		mApiImpl.getCommentList(settings.getUserInfo("id"),
				Integer.parseInt(settings.getUserInfo("eid")), start,
				start + 9, type, mGetCouponCommentListListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is not an adapter row here, so adapter item i sits at position i + 1; tapping
		// position 3 opens item 2.
		if (position > 0) {
			All all = mCommentListItemAdapter.getItem(position - 1);
			Intent mIntent = new Intent(context, CommentDetailActivity.class);
			// The detail screen receives the row's dInt as "id" and the type this list was fetched
			// with as "type".
			mIntent.putExtra("id", all.getdInt());
			mIntent.putExtra("type", type);
			startActivity(mIntent);
		}
	}

	private class GetCouponCommentListListener implements
			ApiResponseListener<All> {
		@Override
		public void onSuccess(All all) {
			if ("success".equals(all.getResult())) {
				List<All> list = all.getaList();
				if (list != null && list.size() > 0) {
					if (start == 1) {
						tv_empty.setVisibility(View.GONE);
						mCommentListItemAdapter.setList(list);
					} else {
						mCommentListItemAdapter.addList(list);
					}
					mCommentListItemAdapter.notifyDataSetChanged();
					// Example: after a full first page start goes from 1 to 11 and the next load
					// asks for rows 11 to 20.
					start = start + 10;
					xListView.setPullLoadEnable(true);
					// Fewer than 10 rows means no further page, so load-more is turned off; a full
					// page leaves it on.
					if (list.size() < 10) {
						xListView.setPullLoadEnable(false);
					}
				} else {
					// An empty first page clears the adapter and shows the empty text; an empty
					// later page leaves the shown rows alone.
					if (start == 1) {
						tv_empty.setVisibility(View.VISIBLE);
						mCommentListItemAdapter.setList(list);
						mCommentListItemAdapter.notifyDataSetChanged();
					}
					xListView.setPullLoadEnable(false);
				}
			}
			// Run after every response, successful or not, so the loading dialog and both list
			// indicators stop.
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

		@Override
		public void onFailure(String str) {
			// Only a failed first load shows the empty text; rows already loaded stay on screen.
			if (start == 1) {
				tv_empty.setVisibility(View.VISIBLE);
			}
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}
	}
}
