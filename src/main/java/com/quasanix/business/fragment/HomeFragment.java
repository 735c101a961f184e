/*
 * Builds the merchant home screen: a header with logo, name, follower count, rating, order counts,
 * a rotating notice line and shortcut links, placed as the only content of a pull-to-refresh list.
 * The header is first filled from values cached in Settings, then loadData sends two independent
 * requests, one for the merchant's home data and one for the notice list. The home-data response
 * updates the header and writes the same values back into Settings, so the next time the header is
 * built it starts from the latest data. Pulling down repeats loadData, and load-more is turned
 * off.
 */
package com.quasanix.business.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasanix.business.R;
import com.quasanix.business.activity.CommentActivity;
import com.quasanix.business.activity.FinanceInfoActivity;
import com.quasanix.business.activity.GoodsActivity;
import com.quasanix.business.activity.OrderManageActivity;
import com.quasanix.business.activity.ShopInfoActivity;
import com.quasanix.business.activity.StatisticsFormActivity;
import com.quasanix.business.activity.WebViewActivity;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.bean.User;
import com.quasanix.business.util.NoticeImpl;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.AutoTextView;
import com.quasanix.business.widget.XListView;
import com.quasanix.business.widget.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class HomeFragment extends BaseFragment implements IXListViewListener, OnClickListener {
	private RefreshListener mRefreshListener;
	private SimpleDraweeView sdv_head;
	/**
	 * Holds the notice titles and links and drives the rotating text view; its current link is
	 * read when the notice line is tapped.
	 */
	private NoticeImpl mNoticeImpl = new NoticeImpl();
	private XListView xListView;
	private Settings settings;
	private TextView tv_name, tv_count_coupon, tv_count_product, tv_count;
	private RatingBar rb_star;
	private NoticeListListener mNoticeListListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The progress dialog, setup and first load run only when no view exists yet; later calls
		// return the same view untouched.
		if (mBaseView == null) {
			showPD();
			mBaseView = inflater.inflate(R.layout.fragment_home, null);
			settings = new Settings(context);
			mRefreshListener = new RefreshListener();
			mNoticeListListener = new NoticeListListener();
			// initView must follow the inflate, because it looks up the list inside mBaseView.
			initView(inflater);
			loadData();
		}
		return mBaseView;
	}

	private void loadData() {
		// The stored eid must parse as an integer; only this request's listener closes the
		// progress dialog.
		mApiImpl.refreshHomeData(Integer.parseInt(settings.getUserInfo("eid")), settings.getUserInfo("id"), mRefreshListener);
		mApiImpl.getNoticeList(mNoticeListListener);
	}

	/**
	 * Fills the header from the values stored in Settings and attaches it to the list, so settings
	 * and mBaseView must already be set.
	 */
	private void initView(LayoutInflater inflater) {
		View mHeaderView = inflater.inflate(R.layout.fragment_home_head, null);
		sdv_head = (SimpleDraweeView) mHeaderView.findViewById(R.id.sdv_head);
		String logo = settings.getUserInfo("logo");
		// TextUtils.isEmpty covers both null and empty, so Uri.parse is never handed null here.
		if (TextUtils.isEmpty(logo)) {
			sdv_head.setImageURI(Uri.parse(""));
		} else {
			sdv_head.setImageURI(Uri.parse(logo));
		}
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		// The logo becomes a square one sixth of the screen width, e.g. 180 by 180 pixels on a
		// 1080-pixel-wide screen; the layout params are changed in place before the header is laid
		// out.
		int w = metric.widthPixels / 6;
		LinearLayout.LayoutParams sdv_head_lp = (LinearLayout.LayoutParams) sdv_head.getLayoutParams();
		sdv_head_lp.width = w;
		sdv_head_lp.height = w;
		tv_name = (TextView) mHeaderView.findViewById(R.id.tv_name);
		tv_name.setText(settings.getUserInfo("enterName"));
		tv_count = (TextView) mHeaderView.findViewById(R.id.tv_count);
		tv_count.setText("关注人数：" + settings.getUserInfo("attentionCount"));
		tv_count_coupon = (TextView) mHeaderView.findViewById(R.id.tv_count_coupon);
		tv_count_coupon.setText(settings.getUserInfo("totalVoucherOrder"));
		tv_count_product = (TextView) mHeaderView.findViewById(R.id.tv_count_product);
		tv_count_product.setText(settings.getUserInfo("totalProductOrder"));
		rb_star = (RatingBar) mHeaderView.findViewById(R.id.rb_star);
		// The stored star value must parse as a float.
		rb_star.setRating(Float.parseFloat(settings.getUserInfo("star")));
		AutoTextView mAutoTextView = (AutoTextView) mHeaderView.findViewById(R.id.atv_post);
		mAutoTextView.setOnClickListener(this);
		mNoticeImpl.setSwitcher(mAutoTextView);
		xListView = (XListView) mBaseView.findViewById(R.id.xListView);
		// The header is added before setAdapter, which ListView requires on older platform
		// versions; no item adapter is set, so the header is the list's only content.
		xListView.addHeaderView(mHeaderView);
		xListView.setAdapter(null);
		xListView.setPullRefreshEnable(true);
		// Nothing is paged on this screen, which is why onLoadMore does nothing.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		mHeaderView.findViewById(R.id.tv_info).setOnClickListener(this);
		mHeaderView.findViewById(R.id.tv_statistics).setOnClickListener(this);
		mHeaderView.findViewById(R.id.tv_comment).setOnClickListener(this);
		mHeaderView.findViewById(R.id.tv_order).setOnClickListener(this);
		mHeaderView.findViewById(R.id.tv_finance).setOnClickListener(this);
		mHeaderView.findViewById(R.id.tv_all).setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		loadData();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_info:
			startActivity(new Intent(context, ShopInfoActivity.class));
			break;
		case R.id.tv_statistics:
			startActivity(new Intent(context, StatisticsFormActivity.class));
			break;
		case R.id.tv_comment:
			startActivity(new Intent(context, CommentActivity.class));
			break;
		case R.id.tv_order:
			startActivity(new Intent(context, OrderManageActivity.class));
			break;
		case R.id.tv_finance:
			startActivity(new Intent(context, FinanceInfoActivity.class));
			break;
		case R.id.tv_all:
			startActivity(new Intent(context, GoodsActivity.class));
			break;
		case R.id.atv_post:
			// Nothing opens until notices have loaded and the link for the notice currently shown
			// is non-empty.
			if (!TextUtils.isEmpty(mNoticeImpl.getUrl())) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("urlType", 0);
				intent.putExtra("url", mNoticeImpl.getUrl());
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Applies the home-data response to the header and persists each field under the same Settings
	 * key initView reads, including the id and eid that later requests use.
	 */
	private class RefreshListener implements ApiResponseListener<User> {

		@Override
		public void onSuccess(User data) {
			if ("success".equals(data.getResult())) {
				tv_count.setText("关注人数：" + data.getAttentionCount());
				tv_name.setText(data.getEnterName());
				String logo = data.getLogo();
				if (TextUtils.isEmpty(logo)) {
					sdv_head.setImageURI(Uri.parse(""));
				} else {
					sdv_head.setImageURI(Uri.parse(logo));
				}
				rb_star.setRating(Float.parseFloat(data.getStar()));
				tv_count_coupon.setText(String.valueOf(data.getTotalVoucherOrder()));
				tv_count_product.setText(String.valueOf(data.getTotalProductOrder()));
				settings.modifyUserInfo("id", data.getUid());
				settings.modifyUserInfo("attentionCount", data.getAttentionCount());
				settings.modifyUserInfo("enterName", data.getEnterName());
				settings.modifyUserInfo("logo", data.getLogo());
				settings.modifyUserInfo("star", data.getStar());
				settings.modifyUserInfo("eid", String.valueOf(data.getEid()));
				settings.modifyUserInfo("totalProductOrder", String.valueOf(data.getTotalProductOrder()));
				settings.modifyUserInfo("totalVoucherOrder", String.valueOf(data.getTotalVoucherOrder()));
			} else if ("failure".equals(data.getResult())) {
				Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT).show();
			} else if ("noEnterprise".equals(data.getResult())) {
				Toast.makeText(context, "无此商家", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, data.getResult(), Toast.LENGTH_SHORT).show();
			}
			// Runs for every result, so both the pull-to-refresh indicator and the dialog shown in
			// onCreateView are closed.
			xListView.stopRefresh();
			dismissPD();
		}

		@Override
		public void onFailure(String msg) {
			xListView.stopRefresh();
			dismissPD();
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}

	}

	private class NoticeListListener implements ApiResponseListener<All> {

		@Override
		public void onSuccess(All data) {
			if ("success".equals(data.getResult())) {
				JSONArray array = data.getaJSONArray();
				// A missing or empty array leaves any notices already rotating unchanged.
				if (array != null && array.length() > 0) {
					int length = array.length();
					String[] notice = new String[length];
					String[] url = new String[length];
					// Each entry's title and link go to the same index of two parallel arrays,
					// which NoticeImpl receives together; optJSONObject yields null for an entry
					// that is not an object, so every entry is expected to be one.
					for (int i = 0; i < length; i++) {
						notice[i] = array.optJSONObject(i).optString("title");
						url[i] = array.optJSONObject(i).optString("link");
					}
					mNoticeImpl.setText(notice, url);
					mNoticeImpl.start();
				}
			}
		}

		@Override
		public void onFailure(String msg) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}

	}

}
