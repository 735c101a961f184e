/*
 * Lists settlement rows built from All records: thumbnail, a code or order number, title, an
 * optional settlement time, and the paid and settled amounts with only the amounts colored.
 * setData picks what the number line shows and whether the time is filled, and should run before
 * rows are bound, since getItemView reads both fields on every call. Rows are inflated or reused
 * through an ItemViewHolder kept in the view's tag, and addList appends to the list given by
 * setList.
 */
package com.quasanix.business.adapter;

import android.content.Context;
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasanix.business.R;
import com.quasanix.business.bean.All;

import java.util.List;

public class FinanceInfoListItemAdapter  extends BaseAdapter{
	private Context mContext;
	private List<All> mList;
	//	15显示验证码，16显示订单号
	private int type;
	//	1表示未结算订单，2表示已结算订单
	private int state;
	
	public FinanceInfoListItemAdapter(Context context){
		this.mContext = context;
	}
	
	public void setList(List<All> list){
		this.mList = list;
	}
	
	/**
	 * Both values are read on every bind, so after changing them, rows already on screen keep
	 * their old text until notifyDataSetChanged rebinds them.
	 */
	public void setData(int type,int state){
		this.type = type;
		this.state = state;
	}
	
	/**
	 * Requires a list from setList that accepts additions.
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
		
		//商品缩略图
		SimpleDraweeView sdv_pic;
		//订单号
		TextView tv_number;
		//商品标题
		TextView tv_title;
		//日期
		TextView tv_date;
		
		//支付金额
		TextView tv_cost_money;
		//结算金额
		TextView tv_ent_money;
	}
	
	private ItemViewHolder createItemView(View mConvertView, ViewGroup parent){
		ItemViewHolder holder = null;
		if(mConvertView == null || (mConvertView instanceof LinearLayout)){
			mConvertView = View.inflate(mContext, R.layout.activity_finance_list_item, null);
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
			// A fifth of the screen width wide and width*12/79 high; e.g. 1080 pixels gives 216 by
			// 164.
			lp.width = width/5;
			lp.height = width*12/79;
			
			holder.tv_number = (TextView) mConvertView.findViewById(R.id.tv_number);
			holder.tv_title = (TextView) mConvertView.findViewById(R.id.tv_title);
			holder.tv_date = (TextView) mConvertView.findViewById(R.id.tv_date);
			holder.tv_cost_money = (TextView) mConvertView.findViewById(R.id.tv_cost_money);
			holder.tv_ent_money = (TextView) mConvertView.findViewById(R.id.tv_ent_money);
		}else{
			holder = (ItemViewHolder) mConvertView.getTag();
		}
		return holder;
	}
	
	private void getItemView(All all, ItemViewHolder holder){
		String smallPic = all.getaString();
		if(TextUtils.isEmpty(smallPic)){
			holder.sdv_pic.setImageURI(Uri.parse(""));
		}else{
			holder.sdv_pic.setImageURI(Uri.parse(smallPic));
		}
		
//		订单号或验证码
		switch (type) {
		case 15:
			holder.tv_number.setText("验证码："+all.getbString());
			break;
		case 16:
			holder.tv_number.setText("订单号："+all.getbString());
			break;
		}
		//商品标题
		holder.tv_title.setText(all.getcString());
//		结算日期
		if(state == 2){
			holder.tv_date.setText("结算时间："+all.getdString());
		}
//		付款金额
		SpannableString sp_cost = new SpannableString("￥"+all.geteString());
		// The color covers just the ￥ amount: appending it to a builder that starts with the plain
		// label keeps the label in the default color.
		sp_cost.setSpan(new ForegroundColorSpan(0xFFFF8C10), 0, sp_cost.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_cost_money.setText(new SpannableStringBuilder("付款金额：").append(sp_cost));
//		结算金额
		SpannableString sp_ent = new SpannableString("￥"+all.getfString());
		sp_ent.setSpan(new ForegroundColorSpan(0xFFFF8C10), 0, sp_ent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_ent_money.setText(new SpannableStringBuilder("结算金额：").append(sp_ent));
		
	}
}
