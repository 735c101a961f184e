/*
 * Shows a column of cover images, one per All record, each as wide as the screen. The constructor
 * measures the screen once and builds a single layout params object that every inflated row's
 * image reuses, and getItemView then loads the record's image address into it.
 */
package com.quasanix.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasanix.business.R;
import com.quasanix.business.bean.All;

import java.util.ArrayList;
import java.util.List;

public class ProductOrCouponDetailActivityMyListViewAdapter extends BaseAdapter{

	private Context mContext;
	private List<All> mList;
	
	private AbsListView.LayoutParams mLayoutParams;
	
	public ProductOrCouponDetailActivityMyListViewAdapter(Context context){
		this.mContext = context;
		// Starting with an empty list lets getCount answer 0 before setList is called;
		// setList(null) also yields 0.
		mList = new ArrayList<All>();
		
		//		获取屏幕分辨率
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		// Height follows from width at 292/621; e.g. 1080 pixels wide gives 1080*292/621 = 507
		// pixels high after integer division.
		int width = metric.widthPixels;
		
		//		图片宽/高 = 621/292
		mLayoutParams = new AbsListView.LayoutParams(width, width*292/621);
	}
	
	public void setList(List<All> list){
		mList = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = createItemView(convertView, parent);
		getItemView(getItem(position), holder);
		return holder.convertView;
	}
	
	private class ItemViewHolder{
		SimpleDraweeView sdv_pic;
		View convertView;
	}
	
	private ItemViewHolder createItemView(View convertView, ViewGroup parent){
		ItemViewHolder holder = null;
		if(convertView == null || (convertView instanceof LinearLayout)){
			
			convertView = View.inflate(mContext, R.layout.item_list_activity_product_or_coupon_detail_image, null);
			holder = new ItemViewHolder();
			convertView.setTag(holder);
			holder.convertView = convertView;
			
			//			封面图片
			holder.sdv_pic = (SimpleDraweeView) convertView.findViewById(R.id.sdv_pic);
			// Every row's image gets this same params object from the constructor, so all images
			// share one size.
			holder.sdv_pic.setLayoutParams(mLayoutParams);
		}else{
			holder = (ItemViewHolder) convertView.getTag();
		}
		return holder;
	}
	
	private void getItemView(All all, ItemViewHolder holder){
		// The image string must be non-null, as Uri.parse throws on null; an empty string is
		// passed through unchanged.
		holder.sdv_pic.setImageURI(Uri.parse(all.getaString()));
	}

}
