/*
 * Binds a list of All records to rows that show a scaled picture, a title, start and end texts,
 * and a coloured status label. Callers give it data with setList, which must come before addList
 * because the list field starts out null. getView obtains a row holder from createItemView, which
 * inflates or reuses a row, and then fills it in getItemView.
 */
package com.quasanix.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasanix.business.R;
import com.quasanix.business.bean.All;

import java.util.List;

public class AllListItemAdapter extends BaseAdapter{
	private Context mContext; 
	private List<All> mList;
	
	public AllListItemAdapter(Context context){
		mContext = context;
	}
	
	/**
	 * Stores the caller's list object itself rather than a copy. The caller should then call
	 * notifyDataSetChanged to redraw the rows.
	 */
	public void setList(List<All>list){
		this.mList = list;
	}
	
	/**
	 * Appends to the list given to setList, so that list must be modifiable. Calling this before
	 * setList fails because mList is still null.
	 */
	public void addList(List<All>list){
		this.mList.addAll(list);
	}

	@Override
	public int getCount() {
		// Reports zero rows until setList has supplied a list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public All getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has the id 0, so row ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View mConvertView, ViewGroup parent) {
		ItemViewHolder holder = createItemView(mConvertView,parent);
		getItemView(getItem(position), holder);
		return holder.mConvertView;
	}
	
	private ItemViewHolder createItemView(View mConvertView,ViewGroup parent){
		ItemViewHolder holder;
		// A view is reused only when it is neither null nor a LinearLayout. A recycled view that
		// is a LinearLayout is dropped and replaced by a fresh inflation, and its holder is
		// rebuilt.
		if (mConvertView == null || mConvertView instanceof LinearLayout) {
			mConvertView = View.inflate(mContext, R.layout.fragment_all_item,null);
			holder = new ItemViewHolder();
			mConvertView.setTag(holder);
			holder.mConvertView = mConvertView;
			
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metric = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			
			holder.sdv_pic=(SimpleDraweeView) mConvertView.findViewById(R.id.sdv_pic);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.sdv_pic.getLayoutParams();
			// Integer division sizes the picture from the screen width. For a width of 1080
			// pixels, the picture is 1080/5 = 216 wide and 12960/79 = 164 high, with the fraction
			// truncated.
			lp.width = width/5;
			lp.height = (width*12)/79;
			holder.tv_title  = (TextView) mConvertView.findViewById(R.id.tv_title);
			holder.tv_start  = (TextView) mConvertView.findViewById(R.id.tv_start);
			holder.tv_end  = (TextView) mConvertView.findViewById(R.id.tv_end);
			holder.tv_state  = (TextView) mConvertView.findViewById(R.id.tv_state);
		}else{
			holder = (ItemViewHolder) mConvertView.getTag();
		}
		return holder;
	}
	
	private void getItemView(All all,ItemViewHolder holder){
		String smallPic = all.getaString();
		// An empty or null picture string still sets a URI, which replaces the image a recycled
		// row showed for an earlier item.
		if (TextUtils.isEmpty(smallPic)) {
			holder.sdv_pic.setImageURI(Uri.parse(""));
		}else{
			holder.sdv_pic.setImageURI(Uri.parse(smallPic));
		}
		holder.tv_title.setText(all.getbString());
		holder.tv_start.setText("开始时间："+all.getdString());
		holder.tv_end.setText("结束时间："+all.geteString());
		// A new builder on each bind means the status text never carries over from the item a
		// recycled row showed before.
		SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder("状态：");
		// Status values 0, 2 and 4 share one coloured word, and 1 has another. Any other value
		// leaves only the label prefix with nothing after it.
		switch (all.getbInt()) {
		case 0:
		case 2:
		case 4:
			SpannableString sp = new SpannableString("下架");
            sp.setSpan(new ForegroundColorSpan(0xfff84a4f), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableStringBuilder.append(sp);break;
		case 1:
			SpannableString spl = new SpannableString("上架");
            spl.setSpan(new ForegroundColorSpan(0xff62b530), 0, spl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableStringBuilder.append(spl);break;
		}
		holder.tv_state.setText(mSpannableStringBuilder);
	}
	
	/**
	 * Holds the row's views so that findViewById runs only when a row is first inflated. It is
	 * stored as the row view's tag.
	 */
	private class ItemViewHolder {
		View mConvertView;
		SimpleDraweeView sdv_pic;
		TextView tv_title;
		TextView tv_start;
		TextView tv_end;
		TextView tv_state;
	}
}
