/*
 * Lists unshipped product orders. Each row can fold out its delivery details and, for approved
 * orders, offers a send action. visiblePosition holds the one expanded row and sendPosition the
 * row whose send is pending; -1 means none, and both are indexes into mList, so every removal must
 * keep them in step. A send tap opens a confirm dialog; confirming shows a progress dialog and
 * calls ApiImpl.sendProduct. The answer arrives in SendProductListListener, which drops the order
 * on success. ListItemAdapterListener is told when an order is sent and when the list becomes
 * empty.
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

public class UnshippedProductOrderListItemAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Confirm dialog whose positive and negative buttons are both routed to this adapter's
	 * onClick.
	 */
	private MessageDialog mMessageDialog;
	private ProgressDialog pd;

	private List<All> mList;
	private Context mContext;
	/**
	 * Index of the single row whose details are expanded, or -1 when all rows are collapsed.
	 */
	private int visiblePosition = -1;
	private Settings settings;
	private SendProductListListener mSendProductListListener;
	private ApiImpl mApiImpl;
	/**
	 * Index of the order picked with the send button, kept from the tap until the dialog is
	 * cancelled or the server answers; -1 when nothing is pending.
	 */
	private int sendPosition = -1;
	private ListItemAdapterListener mListItemAdapterListener;

	public UnshippedProductOrderListItemAdapter(Activity activity,
			ApiImpl mApiImpl) {
		// Inflation, toasts and Settings use the application context, while both dialogs are built
		// from the activity itself, since Android dialogs need an activity window.
		this.mContext = activity.getApplicationContext();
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
	 * Removes only the first order whose number matches and fires onZero if that empties the list.
	 * The list is redrawn even when no order matches.
	 */
	public void refreshAdapter(String orderNumber) {
		for (int i = 0; i < mList.size(); i++) {
			if (orderNumber.equals(mList.get(i).getbString())) {
				mList.remove(i);
				// The expanded row keeps its order: it closes if removed and moves up if below.
				if (i == visiblePosition) visiblePosition = -1;
				else if (i < visiblePosition) visiblePosition--;
				if (mList == null || mList.size() == 0) {
					if (mListItemAdapterListener != null) {
						mListItemAdapterListener.onZero();
					}
				}
				break;
			}
		}
		notifyDataSetChanged();
	}

	public void setListItemAdapterListener(
			ListItemAdapterListener mListItemAdapterListener) {
		this.mListItemAdapterListener = mListItemAdapterListener;
	}

	public void setList(List<All> mList) {
		this.mList = mList;
		// Expansion is cleared because the old index would point at an unrelated row in the new
		// list.
		this.visiblePosition = -1;
	}

	public void addList(List<All> mList) {
		// Appends into the same list object that setList received, so setList must have supplied a
		// modifiable list first.
		this.mList.addAll(mList);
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
		getItemView(position, holder);
		return holder.mConvertView;
	}

	private ItemViewHolder createItemView(View mConvertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		// A missing view, or a recycled view that is a LinearLayout, is replaced by a freshly
		// inflated row; any other recycled view reuses its tagged holder.
		if (mConvertView == null || mConvertView instanceof LinearLayout) {
			mConvertView = View.inflate(mContext,
					R.layout.fragment_product_order_item, null);
			holder = new ItemViewHolder();
			mConvertView.setTag(holder);
			holder.mConvertView = mConvertView;
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metric = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			holder.sdv_pic = (SimpleDraweeView) mConvertView
					.findViewById(R.id.sdv_pic);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.sdv_pic
					.getLayoutParams();
			// On a 1080 px wide screen the picture is 1080 / 5 = 216 px wide and 1080 * 12 / 79 =
			// 164 px high, because integer division drops the remainder.
			lp.width = width / 5;
			lp.height = width * 12 / 79;
			holder.tv_number = (TextView) mConvertView
					.findViewById(R.id.tv_number);
			holder.tv_title = (TextView) mConvertView
					.findViewById(R.id.tv_title);
			holder.tv_money = (TextView) mConvertView
					.findViewById(R.id.tv_money);
			holder.tv_coin = (TextView) mConvertView.findViewById(R.id.tv_coin);
			holder.tv_count = (TextView) mConvertView
					.findViewById(R.id.tv_count);
			holder.tv_content = (TextView) mConvertView
					.findViewById(R.id.tv_content);
			holder.tv_state = (TextView) mConvertView
					.findViewById(R.id.tv_state);
			holder.ll_content = mConvertView.findViewById(R.id.ll_content);
			holder.tv_send = mConvertView.findViewById(R.id.tv_send);
			holder.tv_send.setOnClickListener(this);
			holder.iv_extend = (ImageView) mConvertView
					.findViewById(R.id.iv_extend);
			holder.iv_extend.setOnClickListener(this);
		} else {
			holder = (ItemViewHolder) mConvertView.getTag();
		}
		return holder;
	}

	private void getItemView(int position, ItemViewHolder holder) {
		All all = getItem(position);
		String smallPic = all.getaString();
		if (TextUtils.isEmpty(smallPic)) {
			holder.sdv_pic.setImageURI(Uri.parse(""));
		} else {
			holder.sdv_pic.setImageURI(Uri.parse(smallPic));
		}
		holder.tv_number.setText(new StringBuilder("订单号：").append(all
				.getbString()));
		holder.tv_title.setText(all.getcString());
		// Only status 1 shows the send button. A value outside 1–7 changes nothing, so a reused
		// row keeps the status text, colour and button state it last had.
		switch (all.getcInt()) {
		case 1:
			holder.tv_state.setText("审核通过");
			holder.tv_state.setTextColor(0xFFF64747);
			holder.tv_send.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.tv_state.setText("审核不通过");
			holder.tv_state.setTextColor(0xFF62B530);
			holder.tv_send.setVisibility(View.GONE);
			break;
		case 3:
			holder.tv_state.setText("退款");
			holder.tv_state.setTextColor(0xFF62B530);
			holder.tv_send.setVisibility(View.GONE);
			break;
		case 4:
			holder.tv_state.setText("配送成功");
			holder.tv_state.setTextColor(0xFFF64747);
			holder.tv_send.setVisibility(View.GONE);
			break;
		case 5:
			holder.tv_state.setText("配送中");
			holder.tv_state.setTextColor(0xFF62B530);
			holder.tv_send.setVisibility(View.GONE);
			break;
		case 6:
			holder.tv_state.setText("未付款");
			holder.tv_state.setTextColor(0xFF62B530);
			holder.tv_send.setVisibility(View.GONE);
			break;
		case 7:
			holder.tv_state.setText("退款中");
			holder.tv_state.setTextColor(0xFF62B530);
			holder.tv_send.setVisibility(View.GONE);
			break;
		}
		String money = all.getdString();
		if (TextUtils.isEmpty(money)) {
			holder.tv_money.setVisibility(View.GONE);
		} else {
			// Price and coins share one line. Money "12.5" with 30 coins reads "￥12.5 + " followed
			// by "30银元"; a row with coins only hides the money view.
			holder.tv_money.setText(new StringBuilder("￥").append(money).append(
					" + "));
			holder.tv_money.setVisibility(View.VISIBLE);
		}
		int coin = all.getaInt();
		if (coin > 0) {
			holder.tv_coin.setText(new StringBuilder(String.valueOf(coin))
					.append("银元"));
			holder.tv_coin.setVisibility(View.VISIBLE);
		} else {
			holder.tv_coin.setVisibility(View.GONE);
		}
		holder.tv_count.setText(new StringBuilder("×").append(String
				.valueOf(all.getbInt())));
		StringBuilder sb = new StringBuilder("订单类型：");
		// An order type outside 1–6 leaves the label with nothing after it.
		switch (all.getdInt()) {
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
		// The detail block puts receiver, phone, delivery method, address, note and order time on
		// separate lines. The order time keeps its first 19 characters, so a shorter string throws
		// StringIndexOutOfBoundsException.
		sb.append("\n收货人：").append(all.geteString()).append("\n联系电话：")
				.append(all.getfString()).append("\n配送方式：")
				.append(all.getgString()).append("\n配送地址：")
				.append(all.gethString()).append("\n备注：").append(all.getiString())
				.append("\n下单时间：")
				.append(all.getjString().substring(0, 19));
		// The arrow icon follows the expansion state: up when the row is open, down when it is
		// closed.
		if (position == visiblePosition) {
			holder.ll_content.setVisibility(View.VISIBLE);
			holder.iv_extend
					.setImageResource(R.drawable.ic_merchant_distribution_arrow_up);
		} else {
			holder.ll_content.setVisibility(View.GONE);
			holder.iv_extend
					.setImageResource(R.drawable.ic_merchant_distribution_arrow_down);
		}
		// Positions are re-tagged on every bind, because a reused row's buttons would otherwise
		// report the index of the row they showed before.
		holder.iv_extend.setTag(position);
		holder.tv_send.setTag(position);
		holder.tv_content.setText(sb);
	}

	private class ItemViewHolder {
		View mConvertView;
		SimpleDraweeView sdv_pic;
		TextView tv_number;
		TextView tv_title;
		TextView tv_money;
		TextView tv_coin;
		TextView tv_count;
		TextView tv_content;
		TextView tv_state;
		View ll_content;
		View tv_send;
		ImageView iv_extend;
	}

	private class SendProductListListener implements ApiResponseListener<All> {

		@Override
		public void onSuccess(All data) {
			if ("success".equals(data.getResult())) {
				// onSendSuccess runs before the removal, so getItem(sendPosition) still names the
				// order that was just sent.
				if (mListItemAdapterListener != null) {
					mListItemAdapterListener.onSendSuccess(getItem(sendPosition)
							.getbString());
				}
				mList.remove(sendPosition);
				if (mList == null || mList.size() == 0) {
					if (mListItemAdapterListener != null) {
						mListItemAdapterListener.onZero();
					}
				}
				// After a removal the indexes shift, so the expansion is cleared rather than
				// adjusted.
				visiblePosition = -1;
				notifyDataSetChanged();
				Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
			} else if ("failure".equals(data.getResult())) {
				Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
			} else if ("noEnterprise".equals(data.getResult())) {
				Toast.makeText(mContext, "无此商家", Toast.LENGTH_SHORT).show();
			} else if ("noOrder".equals(data.getResult())) {
				Toast.makeText(mContext, "没有此订单", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, data.getResult(), Toast.LENGTH_SHORT)
						.show();
			}
			// Reached on every server answer, so the pending index is always cleared and the
			// progress dialog closed.
			sendPosition = -1;
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}

		@Override
		public void onFailure(String msg) {
			// A transport failure only clears the pending send and closes the progress dialog; it
			// shows no message.
			sendPosition = -1;
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}

	}

	/**
	 * onZero is called each time a removal leaves the list empty; onSendSuccess receives the sent
	 * order's number.
	 */
	public interface ListItemAdapterListener {
		public void onZero();

		public void onSendSuccess(String orderNumber);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_extend:
			// Tapping the expanded row's arrow collapses it; tapping any other row's arrow opens
			// that row and closes the previous one.
			if (visiblePosition == (Integer) v.getTag()) {
				visiblePosition = -1;
			} else {
				visiblePosition = (Integer) v.getTag();
			}
			notifyDataSetChanged();
			break;
		case R.id.tv_send:
			// The send button only records the row and asks for confirmation; the request waits
			// for the positive button.
			sendPosition = (Integer) v.getTag();
			mMessageDialog.show();
			break;
		case R.id.tv_positive:
			if (pd != null && !pd.isShowing()) {
				pd.show();
			}
			// Uses the index recorded by the send tap. The stored "eid" must parse as an integer,
			// or Integer.parseInt throws NumberFormatException.
			mApiImpl.sendProduct(getItem(sendPosition).getbString(),
					settings.getUserInfo("id"),
					Integer.parseInt(settings.getUserInfo("eid")),
					mSendProductListListener);
			mMessageDialog.dismiss();
			break;
		case R.id.tv_negative:
			// Cancelling clears the pending index, so a later confirm needs a fresh send tap.
			sendPosition = -1;
			mMessageDialog.dismiss();
			break;
		}
	}
}
