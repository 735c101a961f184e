/*
 * Shows one row per All record with a thumbnail, title, star rating and comment count. getView
 * either inflates a row and caches its views in an ItemViewHolder kept as the view's tag, or
 * reuses the holder of a recycled row, then getItemView copies the record's fields into it.
 * Records come from setList, and addList appends to that same list.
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
import com.quasanix.business.bean.All;

import java.util.List;

public class CommentListItemAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<All> mList;
	
	public CommentListItemAdapter(Context context){
		this.mContext = context;
	}
	
	public void setList(List<All> list){
		this.mList = list;
	}
	
	/**
	 * Needs setList to have supplied a list that accepts additions.
	 */
	public void addList(List<All> list){
		this.mList.addAll(list);
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public All getItem(int position) {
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
		return holder.mConvertView;
	}
	
	private class ItemViewHolder{
		View mConvertView;
		
		//商品/代收金券缩略图
		SimpleDraweeView sdv_pic;
		
		//商品/代收金券标题
		TextView tv_title;
		
		//商家评分
		RatingBar rb_star;
		
		//商家评论
		TextView tv_count;
	}
	
	private ItemViewHolder createItemView(View mConvertView, ViewGroup parent){
		ItemViewHolder holder = null;
		// Rows are inflated when nothing is recycled or the recycled view is a LinearLayout;
		// otherwise the cached holder is read back from the tag.
		if(mConvertView == null || (mConvertView instanceof LinearLayout)){
			mConvertView = View.inflate(mContext, R.layout.fragment_comment_item, null);
			holder = new ItemViewHolder();
			mConvertView.setTag(holder);
			holder.mConvertView = mConvertView;
			
			//获取屏幕分辨率
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metric = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			
			holder.sdv_pic = (SimpleDraweeView) mConvertView.findViewById(R.id.sdv_pic);
			//缩略图尺寸按屏幕宽度计算
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.sdv_pic.getLayoutParams();
			lp.width = width/5;
			lp.height = width*12/79;
			
			holder.rb_star = (RatingBar) mConvertView.findViewById(R.id.rb_star);
			holder.tv_title = (TextView) mConvertView.findViewById(R.id.tv_title);
			holder.tv_count = (TextView) mConvertView.findViewById(R.id.tv_count);
			
		}else{
			holder = (ItemViewHolder) mConvertView.getTag();
		}
		return holder;
	}
	
	private void getItemView(All all, ItemViewHolder holder){
		String smallPic = all.getaString();
		if(TextUtils.isEmpty(smallPic)){
			// Clears an image left from an earlier use of the recycled row when the record has no
			// picture.
			holder.sdv_pic.setImageURI(Uri.parse(""));
		}else{
			holder.sdv_pic.setImageURI(Uri.parse(smallPic));
		}
		// The integer rating is widened to float, so only whole stars are shown.
		holder.rb_star.setRating(all.getaInt());
		holder.tv_title.setText(all.getbString());
		holder.tv_count.setText(all.getbInt()+"个评论");
	}
}
