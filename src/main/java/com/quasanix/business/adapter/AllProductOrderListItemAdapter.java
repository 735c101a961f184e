/*
 * Lists orders as rows that can be expanded to show details and that offer a send action for
 * orders in state 1. One row at a time is expanded, tracked by visiblePosition. Pressing send
 * stores the row in sendPosition and opens a confirm dialog, and confirming calls
 * ApiImpl.sendProduct. SendProductListListener then reads that same sendPosition to mark the order
 * as state 5, tell the ListItemAdapterListener, and reset it. setList must run before addList or
 * refreshAdapter, because mList starts out null.
 */
package com.quasanix.business.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasanix.business.R;
import com.quasanix.business.api.ApiImpl;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.MessageDialog;

import java.util.List;

public class AllProductOrderListItemAdapter extends BaseAdapter implements View.OnClickListener{
	private List<All> mList;
	private Context mContext;
	private ListItemAdapterListener mListItemAdapterListener;
	/**
	 * Position of the one expanded row, or -1 when every row is collapsed.
	 */
	private int visiblePosition = -1;
	/**
	 * Row waiting for confirmation or for the server reply, or -1 when there is none. It is shared
	 * between onClick and SendProductListListener.
	 */
	private int sendPosition = -1;
	
	private MessageDialog mMessageDialog;
	private ApiImpl mApiImpl;
	private Settings settings;
	
	private SendProductListListener mSendProductListListener;
	
	private ProgressDialog pd;
	
	/**
	 * Views and toasts use the application context. The dialogs are built on the activity itself,
	 * and this adapter serves as the click listener for both dialog buttons.
	 */
	public AllProductOrderListItemAdapter(Activity activity,ApiImpl mApiImpl){
		mContext = activity.getApplicationContext();
		mMessageDialog = new MessageDialog(activity);
		mMessageDialog.setMessage("您确定要进行配送？");
		mMessageDialog.setNegativeButtonListener(this);
		mMessageDialog.setPositiveButtonListener(this);
		this.mApiImpl = mApiImpl;
		settings = new Settings(mContext);
		mSendProductListListener = new SendProductListListener();
		pd = new ProgressDialog(activity);
		pd.setMessage("提交中");
		pd.setCanceledOnTouchOutside(false);
		pd.onBackPressed();
	}
	
	/**
	 * Marks the first order whose getbString equals orderNumber as state 5, which getItemView
	 * shows as in delivery. orderNumber must not be null. When nothing matches, no item changes,
	 * but the rows are still redrawn.
	 */
	public void refreshAdapter(String orderNumber){
		for (int i = 0; i < mList.size(); i++) {
			if (orderNumber.equals(mList.get(i).getbString())) {
				mList.get(i).setcInt(5);break;
			}
		}
		notifyDataSetChanged();
	}

	public void setListItemAdapterListener(ListItemAdapterListener mListItemAdapterListener) {
		this.mListItemAdapterListener = mListItemAdapterListener;
	}

	public void setList(List<All>list){
		this.mList = list;
		// The expanded position referred to the old list, so it is cleared so that the new list
		// starts with every row collapsed.
		visiblePosition = -1;
	}
	
	/**
	 * Appends without touching visiblePosition, so an expanded row stays expanded.
	 */
	public void addList(List<All>list){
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
		ItemViewHolder holder = createItemView(mConvertView,parent);
		getItemView(position, holder);
		return holder.mConvertView;
	}
	
	private ItemViewHolder createItemView(View mConvertView,ViewGroup parent){
		ItemViewHolder holder;
		// Only null views and LinearLayout views are inflated anew. Any other view is taken as a
		// row from this adapter and read back through its tag.
		if (mConvertView == null || mConvertView instanceof LinearLayout) {
			mConvertView = View.inflate(mContext, R.layout.fragment_product_order_item,null);
			holder = new ItemViewHolder();
			mConvertView.setTag(holder);
			holder.mConvertView = mConvertView;
			
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metric = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			
			holder.sdv_pic=(SimpleDraweeView) mConvertView.findViewById(R.id.sdv_pic);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.sdv_pic.getLayoutParams();
			// Same sizing as the picture in the list adapter. For example, a 720-pixel-wide screen
			// gives 144 by 109.
			lp.width = width/5;
			lp.height = (width*12)/79;
			holder.tv_number = (TextView) mConvertView.findViewById(R.id.tv_number);
			holder.tv_title = (TextView) mConvertView.findViewById(R.id.tv_title);
			holder.tv_money = (TextView) mConvertView.findViewById(R.id.tv_money);
			holder.tv_coin = (TextView) mConvertView.findViewById(R.id.tv_coin);
			holder.tv_count = (TextView) mConvertView.findViewById(R.id.tv_count);
			holder.tv_content = (TextView) mConvertView.findViewById(R.id.tv_content);
			holder.tv_state = (TextView) mConvertView.findViewById(R.id.tv_state);
			
			holder.ll_content = mConvertView.findViewById(R.id.ll_content);
			holder.tv_send = mConvertView.findViewById(R.id.tv_send);
			// Listeners are attached only once, at inflation. The row they act on comes from the
			// view tags that getItemView rewrites on every bind.
			holder.tv_send.setOnClickListener(this);
			holder.iv_extend = (ImageView) mConvertView.findViewById(R.id.iv_extend);
			holder.iv_extend.setOnClickListener(this);
			
		}else{
			holder = (ItemViewHolder) mConvertView.getTag();
		}
		return holder;
	}
	
	private void getItemView(int position,ItemViewHolder holder){
		All all = getItem(position);
		String smallPic = all.getaString();
		if (TextUtils.isEmpty(smallPic)) {
			holder.sdv_pic.setImageURI(Uri.parse(""));
		}else{
			holder.sdv_pic.setImageURI(Uri.parse(smallPic));
		}
		
		holder.tv_number.setText("订单号："+all.getbString());
		holder.tv_title.setText(all.getcString());
		
		// Only state 1 shows the send button. Values outside 1 to 7 match no case and leave the
		// text, colour and button visibility of whatever item the recycled row showed last.
		switch (all.getcInt()) {
		case 1:holder.tv_state.setText("审核通过");
				holder.tv_state.setTextColor(0xfff64747);
				holder.tv_send.setVisibility(View.VISIBLE);break;
		case 2:holder.tv_state.setText("审核不通过");
				holder.tv_state.setTextColor(0xff62b530);
				holder.tv_send.setVisibility(View.GONE);break;
		case 3:holder.tv_state.setText("退款");
				holder.tv_state.setTextColor(0xff62b530);
				holder.tv_send.setVisibility(View.GONE);break;
		case 4:holder.tv_state.setText("配送成功");
				holder.tv_state.setTextColor(0xfff64747);
				holder.tv_send.setVisibility(View.GONE);break;
		case 5:holder.tv_state.setText("配送中");
				holder.tv_state.setTextColor(0xff62b530);
				holder.tv_send.setVisibility(View.GONE);break;
		case 6:holder.tv_state.setText("未付款");
				holder.tv_state.setTextColor(0xff62b530);
				holder.tv_send.setVisibility(View.GONE);break;
		case 7:holder.tv_state.setText("退款中");
				holder.tv_state.setTextColor(0xff62b530);
				holder.tv_send.setVisibility(View.GONE);break;
		}
		
		String money = all.getdString();
		// An empty or null money value hides its text. Otherwise it is shown followed by " + ", so
		// it reads as a prefix to the coin amount.
		if (TextUtils.isEmpty(money)) {
			holder.tv_money.setVisibility(View.GONE);
		}else{
			holder.tv_money.setText("￥"+money+" + ");
			holder.tv_money.setVisibility(View.VISIBLE);
		}
		
		int coin = all.getaInt();
		// Zero or negative coin counts hide the coin text.
		if (coin>0) {
			holder.tv_coin.setText(coin+"银元");
			holder.tv_coin.setVisibility(View.VISIBLE);
		}else{
			holder.tv_coin.setVisibility(View.GONE);
		}
		
		holder.tv_count.setText("×"+all.getbInt());
		
		StringBuilder sb = new StringBuilder("订单类型：");
		// Order types outside 1 to 6 add nothing after the label prefix.
		switch (all.getdInt()) {
		case 1:sb.append("普通订单");break;
		case 2:sb.append("打折代金券(刮刮乐)");break;
		case 3:sb.append("免费代金卷(挖矿)");break;
		case 4:sb.append("免费代金券(大转盘)");break;
		case 5:sb.append("分享免费领取代金券");break;
		case 6:sb.append("趣购产品");break;
		}
		sb.append("\n收货人：").append(all.geteString()).append("\n联系电话：").append(all.getfString())
		.append("\n配送方式：").append(all.getgString()).append("\n配送地址：").append(all.gethString())
		.append("\n备注：").append(all.getiString()).append("\n下单时间：").append(all.getjString().substring(0, 19));
		
		// Each bind sets both visibility states and both arrow icons, because a recycled row may
		// have been expanded for another position.
		if(position == visiblePosition){
			holder.ll_content.setVisibility(View.VISIBLE);
			holder.iv_extend.setImageResource(R.drawable.ic_merchant_distribution_arrow_up);
		}else{
			holder.ll_content.setVisibility(View.GONE);
			holder.iv_extend.setImageResource(R.drawable.ic_merchant_distribution_arrow_down);
		}
		// The tags are rewritten on every bind so that clicks report the row's current position,
		// not the one it had when it was inflated.
		holder.iv_extend.setTag(position);
		holder.tv_send.setTag(position);
		
		holder.tv_content.setText(sb);
	}
	
	private class ItemViewHolder {
		View mConvertView;
		SimpleDraweeView sdv_pic;//图片
		TextView tv_number;//订单号
		TextView tv_title;//标题
		TextView tv_money;//人民币
		TextView tv_coin;//银元
		TextView tv_count;//个数
		
		ImageView iv_extend;//展开/收起按钮
		View ll_content;//伸缩布局
		TextView tv_content;//伸缩布局文本
		TextView tv_state;//订单状态
		View tv_send;//配送
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the arrow of the expanded row collapses it. Tapping any other row's arrow moves
		// the expansion to that row. For example, with visiblePosition at 3, a tap on row 3 sets
		// -1 and a tap on row 5 sets 5.
		case R.id.iv_extend:if(visiblePosition == (Integer)v.getTag()){
								visiblePosition = -1;
							}else{
								visiblePosition = (Integer)v.getTag();
							}notifyDataSetChanged();break;
		case R.id.tv_send:	sendPosition = (Integer)v.getTag();
							mMessageDialog.show();break;
		// Cancelling forgets the pending row, so a later confirmation cannot act on it.
		case R.id.tv_negative:sendPosition = -1;
								mMessageDialog.dismiss();
								break;
		// The progress dialog is shown only if it is not already showing.
		case R.id.tv_positive:if (pd != null && !pd.isShowing()) {
								pd.show();
							}
							// The "eid" setting must hold a decimal integer, or Integer.parseInt
							// throws.
							mApiImpl.sendProduct(getItem(sendPosition).getbString(), 
									settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), mSendProductListListener);
							mMessageDialog.dismiss();break;
		}	
	}
	
	/**
	 * Maps the result string from sendProduct to a toast, and shows any unknown result text as it
	 * is. Both callbacks clear sendPosition and close the progress dialog, so the next send starts
	 * fresh.
	 */
	private class SendProductListListener implements ApiResponseListener<All>{
		@Override
		public void onSuccess(All data) {
			if ("success".equals(data.getResult())) {
				if (mListItemAdapterListener != null) {
					// The listener is told the order number before the item itself is changed.
					// Both steps read the row through sendPosition, so it must still point at the
					// confirmed row here.
					mListItemAdapterListener.onSendSuccess(getItem(sendPosition).getbString());
				}
				getItem(sendPosition).setcInt(5);
				notifyDataSetChanged();
				Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
			}else if ("failure".equals(data.getResult())) {
				Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
			}else if ("noEnterprise".equals(data.getResult())) {
				Toast.makeText(mContext, "无此商家", Toast.LENGTH_SHORT).show();
			}else if ("noOrder".equals(data.getResult())) {
				Toast.makeText(mContext, "没有此订单", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(mContext, data.getResult(), Toast.LENGTH_SHORT).show();
			}
			sendPosition = -1;
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}

		@Override
		public void onFailure(String msg) {
			// A failed request shows no message. It only clears the pending row and hides the
			// progress dialog.
			sendPosition = -1;
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}
	}
	
	/**
	 * Receives the order number of each order sent successfully by this adapter.
	 */
	public interface ListItemAdapterListener{
		public void onSendSuccess(String orderNumber);
	}
}
