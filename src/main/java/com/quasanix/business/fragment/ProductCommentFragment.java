/*
 * Pages the account's product comments into a pull-to-refresh XListView, ten items per request.
 * The start field is the shared cursor: onRefresh resets it to 1, onLoadMore reuses it, and the
 * response listener moves it on by ten after each non-empty page. The first page is requested from
 * onCreateView. Tapping an item opens CommentDetailActivity with the item's dInt and the type
 * value.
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

public class ProductCommentFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private Settings settings;
	private CommentListItemAdapter mCommentListItemAdapter;
	private XListView xListView;
	private TextView tv_empty;
	private GetProductCommentListListener mGetProductCommentListListener;
	/**
	 * The one-based index of the next page's first item. Each request covers start to start + 9,
	 * so 1..10, then 11..20.
	 */
	private int start = 1;//分页起始序号
	/**
	 * Passed unchanged both to getCommentList and to the detail screen.
	 */
	private int type = 16;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.fragment_product_order, null);
			settings = new Settings(context);
			mCommentListItemAdapter = new CommentListItemAdapter(context);
			mGetProductCommentListListener = new GetProductCommentListListener();
			tv_empty = (TextView) mBaseView.findViewById(R.id.tv_empty);
			tv_empty.setText("还没有实物评论噢");
			xListView = (XListView) mBaseView.findViewById(R.id.xListView);
			xListView.setAdapter(mCommentListItemAdapter);
			xListView.setPullRefreshEnable(true);
			xListView.setPullLoadEnable(true);
			xListView.setXListViewListener(this);
			xListView.setOnItemClickListener(this);
			xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			// Requested only on first creation. A reused mBaseView keeps the list it already
			// holds.
			mApiImpl.getCommentList(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9, type,
					mGetProductCommentListListener);
		}
		return mBaseView;
	}

	@Override
	public void onRefresh() {
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		// Resetting start before the request makes the listener replace the adapter's list instead
		// of appending to it.
		start = 1;
		mApiImpl.getCommentList(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9, type,
				mGetProductCommentListListener);
	}

	@Override
	public void onLoadMore() {
		// Uses start as the last successful page left it. A page that failed or came back empty
		// does not move it.
		mApiImpl.getCommentList(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), start, start + 9, type,
				mGetProductCommentListListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of adapter indexes, so position 0 is ignored and position n
		// reads adapter item n - 1.
		if (position > 0) {
			All all = mCommentListItemAdapter.getItem(position - 1);
			Intent intent = new Intent(context, CommentDetailActivity.class);
			intent.putExtra("id", all.getdInt());
			intent.putExtra("type", type);
			startActivity(intent);
		}
	}

	private class GetProductCommentListListener implements ApiResponseListener<All> {

		@Override
		public void onSuccess(All data) {
			if ("success".equals(data.getResult())) {
				List<All> list = data.getaList();
				if (list != null && list.size() > 0) {
					// start == 1 marks an answer to a first-page request, so the list is replaced
					// and the empty view hidden. Later pages are appended.
					if (start == 1) {
						tv_empty.setVisibility(View.GONE);
						mCommentListItemAdapter.setList(list);
					} else {
						mCommentListItemAdapter.addList(list);
					}
					mCommentListItemAdapter.notifyDataSetChanged();
					start += 10;
					xListView.setPullLoadEnable(true);
					// A page shorter than ten ends paging. For example, 7 items advance start by
					// 10 and then turn load-more off.
					if (list.size() < 10) {
						xListView.setPullLoadEnable(false);
					}
				} else {
					// An empty or null first page clears the adapter and shows the empty view. An
					// empty later page keeps the loaded items and only stops load-more.
					if (start == 1) {
						tv_empty.setVisibility(View.VISIBLE);
						mCommentListItemAdapter.setList(list);
						mCommentListItemAdapter.notifyDataSetChanged();
					}
					xListView.setPullLoadEnable(false);
				}
			}
			// These run whatever the result is, so the refresh and load-more indicators stop after
			// every response.
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

		@Override
		public void onFailure(String msg) {
			// Only a failed first page shows the empty view. A failed later page leaves the items
			// and start as they were, so the next load-more asks for the same range again.
			if (start == 1) {
				tv_empty.setVisibility(View.VISIBLE);
			}
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

	}

}
