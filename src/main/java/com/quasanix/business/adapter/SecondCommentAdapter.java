/*
 * Shows comment replies as list rows: an avatar, a coloured name line, the content, the date and,
 * for some rows, a reply button. getView either reuses a row or builds one in createItemView, then
 * fills it in getItemView. getItemView stores the row's Comment on the reply button, so the one
 * shared onClick can tell which comment to answer. setList must supply the data before rows are
 * drawn, and setComment must supply the CommentUtils before any reply tap. The current user's id
 * is read once, when the adapter is built, and compared with each comment's author.
 */
package com.quasanix.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasanix.business.R;
import com.quasanix.business.bean.Comment;
import com.quasanix.business.util.CommentUtils;
import com.quasanix.business.util.Settings;

import java.util.List;

public class SecondCommentAdapter extends BaseAdapter implements View.OnClickListener {
	private List<Comment> mList;
	private Context mContext;
	private boolean isEnterprise;
	private CommentUtils mCommentUtils;
	/**
	 * Read only in the constructor, so a user change after that is not seen by this adapter; it
	 * must be non-null, because getItemView calls equals on it.
	 */
	private String userid;

	public SecondCommentAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		userid = new Settings(mContext).getUserInfo("id");
	}

	public void setList(List<Comment> mList) {
		this.mList = mList;
	}

	public void setComment(boolean isEnterprise,
			CommentUtils mCommentUtils) {
		this.isEnterprise = isEnterprise;
		this.mCommentUtils = mCommentUtils;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached to a list view before
		// setList is called.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Comment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View mConvertView, ViewGroup parent) {
		ItemViewHolder holder = createItemView(mConvertView, parent);
		getItemView(getItem(position), holder);
		return holder.convertView;
	}

	private ItemViewHolder createItemView(View mConvertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		// Only a missing view, or a recycled view that is a LinearLayout, gets a freshly inflated
		// row. Any other recycled view is reused through the holder kept in its tag.
		if (mConvertView == null || mConvertView instanceof LinearLayout) {
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metric = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			mConvertView = View.inflate(mContext,
					R.layout.item_activity_second_comment, null);
			holder = new ItemViewHolder();
			mConvertView.setTag(holder);
			holder.convertView = mConvertView;
			holder.tv_sec_comment_name = (TextView) mConvertView
					.findViewById(R.id.tv_sec_comment_name);
			holder.tv_sec_comment_time = (TextView) mConvertView
					.findViewById(R.id.tv_sec_comment_time);
			holder.tv_sec_comment_content = (TextView) mConvertView
					.findViewById(R.id.tv_sec_comment_content);
			RelativeLayout.LayoutParams mViewLayoutParams = (RelativeLayout.LayoutParams) holder.tv_sec_comment_content
					.getLayoutParams();
			// Sizes follow the screen width. On a 1080 px wide screen, 1080 / 6 = 180, so the
			// content gets a 180 px left margin and the avatar a 180 x 180 px square.
			mViewLayoutParams.setMargins(width / 6, 0, 0, 0);
			holder.tv_sec_comment_content.setLayoutParams(mViewLayoutParams);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					width / 6, width / 6);
			holder.sdv_sec_head = (SimpleDraweeView) mConvertView
					.findViewById(R.id.sdv_sec_head);
			holder.sdv_sec_head.setLayoutParams(mLayoutParams);
			holder.tv_sec_comment = (TextView) mConvertView
					.findViewById(R.id.tv_sec_comment);
			// The listener is attached once, when the row is inflated; which comment a tap refers
			// to comes from the tag that getItemView sets on each bind.
			holder.tv_sec_comment.setOnClickListener(this);
		} else {
			holder = (ItemViewHolder) mConvertView.getTag();
		}
		return holder;
	}

	private void getItemView(Comment mComment, ItemViewHolder holder) {
		String logo = mComment.getLogo();
		if (TextUtils.isEmpty(logo)) {
			holder.sdv_sec_head.setImageURI(Uri.parse(""));
		} else {
			holder.sdv_sec_head.setImageURI(Uri.parse(logo));
		}
		String beReplyName = mComment.getBeReplyName();
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// With no replied-to name, only the author's name is shown, in black. Otherwise the author
		// and the replied-to name both take a fixed colour and are joined by "回复" (reply), for
		// example "Ann回复Bob".
		if (TextUtils.isEmpty(beReplyName)) {
			SpannableString sp = new SpannableString(mComment.getUsername());
			sp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, sp.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(sp);
		} else {
			SpannableString sp = new SpannableString(mComment.getUsername());
			sp.setSpan(new ForegroundColorSpan(0xFFFF8C10), 0, sp.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannableString spe = new SpannableString(beReplyName);
			spe.setSpan(new ForegroundColorSpan(0xFFFF8C10), 0, spe.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(sp).append("回复").append(spe);
		}
		holder.tv_sec_comment_name.setText(ssb);
		holder.tv_sec_comment_content.setText(mComment.getContent());
		// Keeps only the first ten characters of the creation time; a string shorter than ten
		// characters throws StringIndexOutOfBoundsException.
		holder.tv_sec_comment_time.setText(mComment.getCreateTime()
				.substring(0, 10));
		// The reply button shows only in enterprise mode and only on comments written by someone
		// other than the current user.
		if (isEnterprise && !userid.equals(mComment.getUserid())) {
			holder.tv_sec_comment.setVisibility(View.VISIBLE);
		} else {
			holder.tv_sec_comment.setVisibility(View.GONE);
		}
		// Re-tagged on every bind, because a reused row may now show a different comment.
		holder.tv_sec_comment.setTag(mComment);
	}

	@Override
	public void onClick(View v) {
		// 回复
		System.out.println(">>>>>>>>>>>>>>>>>>>>>");
		// Needs setComment to have run first. It asks CommentUtils for a reply to the Comment that
		// getItemView stored on the tapped button.
		mCommentUtils.comment(mCommentUtils.COMMENT_REPLY,
				(Comment) v.getTag());
	}

	/**
	 * Caches a row's views so that a reused row skips the findViewById lookups.
	 */
	private class ItemViewHolder {
		View convertView;
		TextView tv_sec_comment_name;
		TextView tv_sec_comment_content;
		TextView tv_sec_comment_time;
		TextView tv_sec_comment;
		SimpleDraweeView sdv_sec_head;
	}

}
