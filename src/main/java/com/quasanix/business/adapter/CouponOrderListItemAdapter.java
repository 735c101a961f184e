/*
 * Renders order rows from All records: thumbnail, order number, title, paid cash and coins,
 * quantity, an info block with order type, phone and order time, and a column of codes beside a
 * column of their colored statuses. createItemView builds or reuses a holder cached in the row's
 * tag and sizes the thumbnail from the screen width; getItemView then fills every field from one
 * record and its nested code list. setList supplies the records and addList appends to them.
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

public class CouponOrderListItemAdapter  extends BaseAdapter{
	private Context mContext;
	private List<All> mList;
	
	public CouponOrderListItemAdapter(Context context){
		this.mContext = context;
	}
	
	public void setList(List<All> list){
		this.mList = list;
	}
	
	public void addList(List<All> list){
		// Appends into the list from setList, which must be non-null and modifiable.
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
		//付款金额
		TextView tv_money;
		//银元
		TextView tv_coin;
		//购买数量
		TextView tv_count;
		//其他信息
		TextView tv_content;
		//验证码状态
		TextView tv_state;
		//验证码
		TextView tv_codes;
	}
	
	private ItemViewHolder createItemView(View mConvertView, ViewGroup parent){
		ItemViewHolder holder = null;
		// Rows are inflated when nothing is recycled or the recycled view is a LinearLayout;
		// otherwise the cached holder is read back from the tag.
		if(mConvertView == null || (mConvertView instanceof LinearLayout)){
			mConvertView = View.inflate(mContext, R.layout.activity_coupon_order_list_item, null);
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
			// A fifth of the screen width wide and width*12/79 high, e.g. 216 by 164 on a
			// 1080-pixel screen; the params are edited in place before first layout.
			lp.width = width/5;
			lp.height = width*12/79;
			
			holder.tv_number = (TextView) mConvertView.findViewById(R.id.tv_number);
			holder.tv_title = (TextView) mConvertView.findViewById(R.id.tv_title);
			holder.tv_money = (TextView) mConvertView.findViewById(R.id.tv_money);
			holder.tv_coin = (TextView) mConvertView.findViewById(R.id.tv_coin);
			holder.tv_count = (TextView) mConvertView.findViewById(R.id.tv_count);
			holder.tv_content = (TextView) mConvertView.findViewById(R.id.tv_content);
			holder.tv_state = (TextView) mConvertView.findViewById(R.id.tv_state);
			holder.tv_codes = (TextView) mConvertView.findViewById(R.id.tv_codes);
			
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
		//订单号
		holder.tv_number.setText("订单号："+all.getbString());
		
		//商品标题
		holder.tv_title.setText(all.getcString());
		
		//支付金额
		String money = all.getdString();
		// Read once because both the cash text and the coin text depend on it; e.g. money "20"
		// with 5 coins shows "￥20 + " then "5银元", while 0 coins shows only "￥20".
		int coin = all.getaInt();
		if(TextUtils.isEmpty(money)){
			holder.tv_money.setVisibility(View.GONE);
		}else{
			// The trailing " + " joins the cash amount to the coin amount shown after it, and is
			// left out when no coins are paid. With no cash, only the coin text remains.
			holder.tv_money.setText("￥"+money+(coin > 0 ? " + " : ""));
			holder.tv_money.setVisibility(View.VISIBLE);
		}
		
		//支付银元
		// A zero or negative coin count hides the coin text.
		if(coin > 0){
			holder.tv_coin.setText(coin+"银元");
			holder.tv_coin.setVisibility(View.VISIBLE);
		}else{
			holder.tv_coin.setVisibility(View.GONE);
		}
				
		//购买数量
		holder.tv_count.setText("×"+all.getbInt());
				
		//信息
		StringBuilder sb = new StringBuilder();
		sb.append("订单类型：");
		// A type code outside 1 to 6 appends nothing, leaving the label with no value after it.
		switch (all.getcInt()) {
		case 1:
			sb.append("普通订单");
			break;
		case 2:
			sb.append("打折代金券(刮刮乐)");
			break;
		case 3:
			sb.append("免费代金卷(挖矿)");
			break;
		case 4:
			sb.append("免费代金券(大转盘)");
			break;
		case 5:
			sb.append("分享免费领取代金券");
			break;
		case 6:
			sb.append("趣购产品");
			break;
		}
		sb.append("\n联系手机："+all.geteString());
		// Keeps only the first 19 characters of the time string, which must therefore be at least
		// 19 long or substring throws.
		sb.append("\n"+"下单时间："+all.getfString().substring(0,19));
		holder.tv_content.setText(sb);
				
		//验证码状态
		List<All> mList = all.getaList();
		// Only a non-empty code list rewrites the state and code views.
		if(mList != null && mList.size() > 0){
			SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
			StringBuilder mStringBuilder = new StringBuilder();
			// The two builders grow in step, one line per code, so the status on line n sits
			// beside code n; a status outside 0 to 3 still adds its newline, keeping the columns
			// aligned.
			for (int i = 0; i < mList.size(); i++) {
				All mAll = mList.get(i);
				// 状态（0未使用1已使用2已退款3申请退款）
				switch (mAll.getaInt()) {
				case 0:
					SpannableString sp = new SpannableString("未使用");
					// Exclusive-exclusive bounds stop the color from spreading onto text appended
					// after it, such as the newline; unused and refund-requested share one color,
					// used and refunded another.
					sp.setSpan(new ForegroundColorSpan(0xFF62B530), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mSpannableStringBuilder.append(sp);
					break;

				case 1:
					SpannableString sp2 = new SpannableString("已使用");
					sp2.setSpan(new ForegroundColorSpan(0xFFF64747), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mSpannableStringBuilder.append(sp2);
					break;
				case 2:
					SpannableString sp3 = new SpannableString("已退款");
					sp3.setSpan(new ForegroundColorSpan(0xFFF64747), 0, sp3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mSpannableStringBuilder.append(sp3);
					break;
				case 3:
					SpannableString sp4 = new SpannableString("申请退款");
					sp4.setSpan(new ForegroundColorSpan(0xFF62B530), 0, sp4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mSpannableStringBuilder.append(sp4);
					break;
				}
				mSpannableStringBuilder.append("\n");
				mStringBuilder.append(mAll.getaString()+"\n");
			}
			holder.tv_state.setText(mSpannableStringBuilder);
			holder.tv_codes.setText(mStringBuilder);
		}
	}
	
}
