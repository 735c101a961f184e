/*
 * Binds a list of Comment records to rows that show the commenter's avatar, name, time, text, star
 * rating and reply count, with a nested MyListView of second-level replies under each row. getView
 * first calls createItemView, which either inflates a fresh row and caches its views in an
 * ItemViewHolder stored as the view's tag, or reads that holder back from a recycled row;
 * getItemView then fills the holder from one comment. setData supplies the enterprise flag and the
 * CommentUtils that both the reply tap and the nested SecondCommentAdapter instances depend on.
 * Tapping a row's reply text hands that row's Comment to CommentUtils as a second-level comment.
 */
package com.quasanix.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasanix.business.R;
import com.quasanix.business.bean.Comment;
import com.quasanix.business.util.CommentUtils;
import com.quasanix.business.widget.MyListView;

import java.util.List;

public class CommentAdapter extends BaseAdapter implements View.OnClickListener{
	private Context mContext;
	private List<Comment> mList;
	
	//是否为企业评论
	private boolean isEnterprise;
	/**
	 * Set only through setData. onClick calls it directly, and getItemView hands it with the
	 * enterprise flag to each new reply adapter, so setData must run before a reply is tapped.
	 */
	private CommentUtils mCommentUtils;
	
	public CommentAdapter(Context context){
		this.mContext = context;
	}
	
	public void setList(List<Comment> list){
		mList = list;
	}
	
	/**
	 * Appends into the list passed to setList, so that list must exist and accept additions; the
	 * caller still has to call notifyDataSetChanged for rows to update.
	 */
	public void addList(List<Comment> list){
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
	}
	
	public void setData(boolean isEnterprise,CommentUtils mCommentUtils){
		this.isEnterprise = isEnterprise;
		this.mCommentUtils = mCommentUtils;
	}
	
	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = createItemView(convertView, parent);
		getItemView(getItem(position), holder);
		return holder.convertView;
	}
	
	private class ItemViewHolder{
		//		下划线
		View v_line;
		View v_gray;
		View v_orange;
		
		
		SimpleDraweeView sdv_head;
		TextView tv_comment_name;
		TextView tv_comment_time;
		TextView tv_comment_content;
		RatingBar rb_star;
		
		//二级评论
		TextView tv_comment;
		MyListView mlv;
		
		View convertView;
	}
	
	private ItemViewHolder createItemView(View convertView, ViewGroup parent){
		ItemViewHolder holder = null;
		// A new row is inflated when nothing is recycled or the recycled view is a LinearLayout;
		// any other recycled view is expected to carry an ItemViewHolder tag.
		if(convertView == null || (convertView instanceof LinearLayout)){
			
			//	获取屏幕分辨率
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metric = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			
			convertView = View.inflate(mContext, R.layout.item_activity_comment, null);
			holder = new ItemViewHolder();
			convertView.setTag(holder);
			holder.convertView = convertView;
			
			//	评论人
			holder.tv_comment_name = (TextView) convertView.findViewById(R.id.tv_comment_name);
			//评论时间
			holder.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
			//评论内容
			holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
			//评论星级
			holder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);
			
			// Square avatar one sixth of the screen width on each side; on a 1080-pixel-wide
			// screen that is 180 by 180.
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(width/6, width/6);
			
			//评论人头像
			holder.sdv_head = (SimpleDraweeView) convertView.findViewById(R.id.sdv_head);
			holder.sdv_head.setLayoutParams(mLayoutParams);
			
			//二级评论回复
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			// One listener, the adapter itself, serves every row; it finds the tapped comment from
			// the tag that getItemView resets on each bind.
			holder.tv_comment.setOnClickListener(this);
			
			//二级评论列表
			holder.mlv = (MyListView) convertView.findViewById(R.id.mlv);
			
			holder.v_line = convertView.findViewById(R.id.v_line);
			holder.v_gray = convertView.findViewById(R.id.v_gray);
			holder.v_orange = convertView.findViewById(R.id.v_orange);
			
		}else{
			holder = (ItemViewHolder) convertView.getTag();
		}
		return holder;
	}
	
	/**
	 * Fills the holder from one comment; the star field must parse as a float, since parseFloat
	 * throws on null or non-numeric text.
	 */
	private void getItemView(Comment mComment, ItemViewHolder holder){
		//评论人头像
		String logo = mComment.getLogo();
		if(TextUtils.isEmpty(logo)){
			// An empty Uri replaces any avatar left from the row's earlier use when this comment
			// has no logo.
			holder.sdv_head.setImageURI(Uri.parse(""));
		}else{
			holder.sdv_head.setImageURI(Uri.parse(logo));
		}
		//评论人
		holder.tv_comment_name.setText(mComment.getUsername());
		//评论内容
		holder.tv_comment_content.setText(mComment.getContent());
		//评论时间
		holder.tv_comment_time.setText(mComment.getCreateTime());
		//评论星级
		holder.rb_star.setRating(Float.parseFloat(mComment.getStar()));
		
		holder.tv_comment.setTag(mComment);
		
		
		List<Comment> list = mComment.getSecCommentList();
		if(list != null && list.size() != 0){
			holder.tv_comment.setText("回复("+list.size()+")");
			//二级评论列表
			SecondCommentAdapter mSecondCommentAdapter = (SecondCommentAdapter) holder.mlv.getAdapter();
			// A fresh reply adapter is built when none is attached or the new reply list is no
			// longer than the shown one; e.g. a recycled row that showed 5 replies gets a new
			// adapter for 3, but for 7 the old adapter takes the new list and is notified.
			if(mSecondCommentAdapter == null || list.size() <= mSecondCommentAdapter.getCount()){
				mSecondCommentAdapter = new SecondCommentAdapter(mContext);
				mSecondCommentAdapter.setList(list);
				mSecondCommentAdapter.setComment(isEnterprise, mCommentUtils);
				holder.mlv.setAdapter(mSecondCommentAdapter);
			}else{
				mSecondCommentAdapter.setList(list);
				mSecondCommentAdapter.notifyDataSetChanged();
			}
			
			// Every bind sets all four visibilities because a recycled row keeps what the previous
			// comment left: with replies the list, orange bar and underline show, without them
			// only the gray bar shows.
			holder.mlv.setVisibility(View.VISIBLE);
			holder.v_gray.setVisibility(View.GONE);
			holder.v_orange.setVisibility(View.VISIBLE);
			holder.v_line.setVisibility(View.VISIBLE);
		}else{
			//二级评论回复数量
			holder.tv_comment.setText("回复(0)");
			holder.mlv.setVisibility(View.GONE);
			holder.v_gray.setVisibility(View.VISIBLE);
			holder.v_orange.setVisibility(View.GONE);
			holder.v_line.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Expects setData to have supplied mCommentUtils and the view's tag to hold the Comment set in
	 * getItemView.
	 */
	@Override
	public void onClick(View v) {
		// Replies to the comment stored on the tapped view.
		mCommentUtils.comment(mCommentUtils.COMMENT_SEC, (Comment)v.getTag());
	}

}
