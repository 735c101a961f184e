/*
 * Lists the comments for one item, chosen by the "type" and "id" intent extras (both -1 when
 * absent), in pages of ten with pull-to-refresh and load-more. The field start is the 1-based
 * index of the next page. Each request asks for start through start+9, a non-empty reply advances
 * start by 10, and a refresh resets it to 1. GetCommentListener replaces the list when start is 1,
 * appends otherwise, and decides whether load-more stays enabled. CommentUtils is given the same
 * type and id, and its success callback triggers a refresh.
 */
package com.quasanix.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quasanix.business.R;
import com.quasanix.business.adapter.CommentAdapter;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.Comment;
import com.quasanix.business.bean.CommentList;
import com.quasanix.business.util.CommentUtils;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, CommentUtils.CommentListener {
	private int id;
	private int type;
	private View tv_empty;
	/**
	 * For example, the first request covers rows 1 to 10. After ten rows arrive, start is 11, so
	 * the next request asks for 11 to 20.
	 */
	private int start = 1;
	private XListView xListView;
	private Intent intent;
	private CommentAdapter mCommentAdapter;
	private GetCommentListener mGetCommentListener;
	private Settings settings;
	private CommentUtils mCommentUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog already exists at this point because BaseActivity.onCreate built it before
		// setContentView.
		showPD();
		setContentView(R.layout.activity_comment_list);

		settings = new Settings(context);
		intent = getIntent();
		id = intent.getIntExtra("id", -1);
		type = intent.getIntExtra("type", -1);

		mCommentUtils = new CommentUtils(this, mApiImpl);
		mCommentUtils.setTypeAndId(type, id);
		mCommentUtils.setCommentListener(this);
		mCommentAdapter = new CommentAdapter(context);
		mCommentAdapter.setData(true, mCommentUtils);
		mGetCommentListener = new GetCommentListener();

		tv_empty = findViewById(R.id.tv_empty);

		findViewById(R.id.iv_back).setOnClickListener(this);

		initView();
		loadData();
	}

	private void initView() {
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		// Load-more stays off until a first page shows that there may be more rows.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setAdapter(mCommentAdapter);
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));

	}

	private void loadData() {
		mApiImpl.getCommentDetailList(type, id, start, start + 9, settings.getUserInfo("id"), mGetCommentListener);
	}

	@Override
	public void onRefresh() {
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		start = 1;
		mApiImpl.getCommentDetailList(type, id, start, start + 9, settings.getUserInfo("id"), mGetCommentListener);
		// Load-more is enabled before the reply arrives, and GetCommentListener turns it off again
		// when the page is short or empty.
		xListView.setPullLoadEnable(true);
	}

	@Override
	public void onLoadMore() {
		// Load-more is disabled while the request is in flight, so a second pull cannot ask for
		// the same range before start advances.
		xListView.setPullLoadEnable(false);
		mApiImpl.getCommentDetailList(type, id, start, start + 9, settings.getUserInfo("id"), mGetCommentListener);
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
	public void onCommentSuccess() {
		// After CommentUtils reports success, the list reloads from the first page.
		onRefresh();
	}

	@Override
	public void onCommentDismiss() {

	}

	private class GetCommentListener implements ApiResponseListener<CommentList> {
		@Override
		public void onSuccess(CommentList entity) {
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
			if (entity != null) {
				List<Comment> mCommentList = entity.getCommentList();
				if (mCommentList != null && mCommentList.size() > 0) {
					// Only a reply to the first request replaces the list and hides the empty
					// view; later pages are appended.
					if (start == 1) {
						tv_empty.setVisibility(View.GONE);
						mCommentAdapter.setList(mCommentList);
					} else {
						mCommentAdapter.addList(mCommentList);
					}
					mCommentAdapter.notifyDataSetChanged();
					start = start + 10;
					xListView.setPullLoadEnable(true);
					// A page shorter than ten rows ends paging. With 7 rows, for example, start
					// still moves to 11 but load-more is turned off.
					if (mCommentList.size() < 10) {
						xListView.setPullLoadEnable(false);
					}
				} else {
					// An empty later page keeps the rows already shown. Only an empty first page
					// clears the list and shows the empty view.
					if (start == 1) {
						tv_empty.setVisibility(View.VISIBLE);
						mCommentAdapter.setList(mCommentList);
						mCommentAdapter.notifyDataSetChanged();
					}
					xListView.setPullLoadEnable(false);
				}

			} else {
				if (start == 1) {
					tv_empty.setVisibility(View.VISIBLE);
				}
				xListView.setPullLoadEnable(false);
			}
		}

		@Override
		public void onFailure(String message) {
			if (start == 1) {
				tv_empty.setVisibility(View.VISIBLE);
			}
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
			// A failed later page turns load-more back on, so the same range can be pulled again.
			if (start > 1) xListView.setPullLoadEnable(true);
		}

	}

}
