/*
 * Shows the signed-in account's profile (logo, name, follower count, star rating) read from
 * Settings, and sends taps on the menu rows and on the logout dialog's buttons through one
 * onClick. The view, listeners and dialog are set up once per instance. The profile values are
 * re-read from Settings on every onCreateView. Confirming logout deletes the stored user info and
 * opens LoginActivity.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasanix.business.R;
import com.quasanix.business.activity.CompanyProfileActivity;
import com.quasanix.business.activity.LoginActivity;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.MessageDialog;

public class MyFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * The fragment is registered as both button listeners of this dialog, so its button clicks
	 * arrive in onClick next to the row clicks, under the tv_negative and tv_positive cases.
	 */
	private MessageDialog mLogoutDialog;
	private Settings settings;
	private SimpleDraweeView sdv_head;
	private TextView tv_name;
	private TextView tv_count;
	private RatingBar rb_star;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Setup runs only while mBaseView is null. initView must come before loadData because
		// loadData writes into the views that initView looks up.
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.fragment_my, null);
			settings = new Settings(context);
			mBaseView.findViewById(R.id.tv_guide).setOnClickListener(this);
			mBaseView.findViewById(R.id.tv_help).setOnClickListener(this);
			mBaseView.findViewById(R.id.tv_contact).setOnClickListener(this);
			mBaseView.findViewById(R.id.tv_about).setOnClickListener(this);
			mBaseView.findViewById(R.id.tv_logout).setOnClickListener(this);
			mLogoutDialog = new MessageDialog(activity);
			mLogoutDialog.setMessage("您确定退出登陆？");
			mLogoutDialog.setNegativeButtonListener(this);
			mLogoutDialog.setPositiveButtonListener(this);
			initView();
		}
		// Sits outside the null check, so the shown values reflect whatever Settings holds each
		// time the view is returned.
		loadData();
		return mBaseView;
	}

	private void loadData() {
		String logo = settings.getUserInfo("logo");
		// An empty or missing logo still sets an image URI, which replaces any image shown
		// earlier.
		if (TextUtils.isEmpty(logo)) {
			sdv_head.setImageURI(Uri.parse(""));
		} else {
			sdv_head.setImageURI(Uri.parse(logo));
		}
		tv_name.setText(settings.getUserInfo("enterName"));
		tv_count.setText("关注人数：" + settings.getUserInfo("attentionCount"));
		// The star value is stored as a string and is parsed to a float for the rating bar.
		rb_star.setRating(Float.parseFloat(settings.getUserInfo("star")));
	}

	private void initView() {
		sdv_head = (SimpleDraweeView) mBaseView.findViewById(R.id.sdv_head);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		// Makes the header image square at one sixth of the screen width; for example, 1080 px
		// gives 180 x 180 px. The cast needs the image's parent to be a LinearLayout.
		int w = metric.widthPixels / 6;
		LinearLayout.LayoutParams sdv_head_lp = (LinearLayout.LayoutParams) sdv_head.getLayoutParams();
		sdv_head_lp.width = w;
		sdv_head_lp.height = w;
		tv_name = (TextView) mBaseView.findViewById(R.id.tv_name);
		tv_count = (TextView) mBaseView.findViewById(R.id.tv_count);
		rb_star = (RatingBar) mBaseView.findViewById(R.id.rb_star);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_guide:
			// 开发中，敬请期待
			Toast.makeText(context, "开发中，敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_help:
			// 开发中，敬请期待
			Toast.makeText(context, "开发中，敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_contact:
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call
			// itself.
			Intent contactIntent = new Intent(Intent.ACTION_DIAL);
			contactIntent.setData(Uri.parse("tel:01000000000"));
			startActivity(contactIntent);
			break;
		case R.id.tv_about:
			startActivity(new Intent(context, CompanyProfileActivity.class));
			break;
		case R.id.tv_logout:
			mLogoutDialog.show();
			break;
		case R.id.tv_negative:
			mLogoutDialog.dismiss();
			break;
		// Stored user info is cleared before LoginActivity starts. FLAG_ACTIVITY_CLEAR_TOP closes
		// the activities above LoginActivity if it is already in the task, instead of stacking
		// another copy.
		case R.id.tv_positive:
			mLogoutDialog.dismiss();
			settings.delUserInfo();
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
