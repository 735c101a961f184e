/*
 * Shows the merchant's product orders as a pull-to-refresh, load-more list fetched ten rows at a
 * time. The shared start field is the 1-based first row of the next page: refresh resets it to 1
 * and each non-empty page advances it by 10. The listener uses start == 1 to choose between
 * replacing and appending rows and to decide whether to show the empty text. The fragment
 * registers itself with the adapter, which reports an order through onSendSuccess; that only
 * records the number, and refreshAdapter later passes a number to the adapter and clears the
 * field.
 */
package com.quasanix.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanix.business.R;
import com.quasanix.business.adapter.AllProductOrderListItemAdapter;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllProductOrderFragment extends BaseFragment implements
		XListView.IXListViewListener,
		AllProductOrderListItemAdapter.ListItemAdapterListener {
	private Settings settings;
	private TextView tv_empty;
	private XListView xListView;
	private AllProductOrderListItemAdapter mAllProductOrderListItemAdapter;
	private GetProductOrderListListener mGetProductOrderListListener;
	public String orderNumber;
	private int start = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// mBaseView lives as long as the fragment instance, so the view, adapter and first request
		// are set up only on the first call and later calls reuse them.
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.fragment_product_order, null);
			settings = new Settings(context);
			mAllProductOrderListItemAdapter = new AllProductOrderListItemAdapter(
					activity, mApiImpl);
			mAllProductOrderListItemAdapter.setListItemAdapterListener(this);
			mGetProductOrderListListener = new GetProductOrderListListener();
			tv_empty = (TextView) mBaseView.findViewById(R.id.tv_empty);
			tv_empty.setText("还没有订单噢");
			xListView = (XListView) mBaseView.findViewById(R.id.xListView);
			xListView.setAdapter(mAllProductOrderListItemAdapter);
			xListView.setPullRefreshEnable(true);
			xListView.setPullLoadEnable(true);
			xListView.setXListViewListener(this);
			xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss")
					.format(new Date()));
			// First page is rows 1 to 10 (start + 9 with start = 1); eid is kept as a string and
			// parsed here, so a non-numeric stored value throws NumberFormatException.
			mApiImpl.getAllProductOrderList(start, start + 9,
					settings.getUserInfo("id"),
					Integer.parseInt(settings.getUserInfo("eid")),
					mGetProductOrderListListener);
		}
		return mBaseView;
	}

	public void refreshAdapter(String orderNumber) {
		mAllProductOrderListItemAdapter.refreshAdapter(orderNumber);
		// Cleared after forwarding so a number recorded by onSendSuccess is not kept around.
		this.orderNumber = null;
	}

	@Override
	public void onRefresh() {
		xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss")
				.format(new Date()));
		// Back to 1 so the listener replaces the list instead of appending to it.
		start = 1;
		mApiImpl.getAllProductOrderList(start, start + 9,
				settings.getUserInfo("id"),
				Integer.parseInt(settings.getUserInfo("eid")),
				mGetProductOrderListListener);
	}

	@Override
	public void onLoadMore() {
		// Asks from the current start without changing it; start moves only when a non-empty page
		// arrives, so a failed load repeats the same rows.
		mApiImpl.getAllProductOrderList(start, start + 9,
				settings.getUserInfo("id"),
				Integer.parseInt(settings.getUserInfo("eid")),
				mGetProductOrderListListener);
	}

	private class GetProductOrderListListener implements
			ApiResponseListener<All> {
		@Override
		public void onSuccess(All all) {
			if ("success".equals(all.getResult())) {
				List<All> list = all.getaList();
				if (list != null && list.size() > 0) {
					if (start == 1) {
						tv_empty.setVisibility(View.GONE);
						mAllProductOrderListItemAdapter.setList(list);
					} else {
						mAllProductOrderListItemAdapter.addList(list);
					}
					mAllProductOrderListItemAdapter.notifyDataSetChanged();
					// Example: after the first page start goes from 1 to 11, so the next load asks
					// for rows 11 to 20.
					start = start + 10;
					xListView.setPullLoadEnable(true);
					// A page shorter than 10 rows is taken as the last, so load-more is switched
					// off; a full page leaves it on, and an empty later page switches it off
					// below.
					if (list.size() < 10) {
						xListView.setPullLoadEnable(false);
					}
				} else {
					// An empty first page clears the adapter and shows the empty text; an empty
					// later page keeps the rows already shown.
					if (start == 1) {
						tv_empty.setVisibility(View.VISIBLE);
						mAllProductOrderListItemAdapter.setList(list);
						mAllProductOrderListItemAdapter.notifyDataSetChanged();
					}
					xListView.setPullLoadEnable(false);
				}
			}
			// Runs for every response, even when result is not "success", so the dialog and both
			// list indicators stop each time.
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

		@Override
		public void onFailure(String str) {
			// Only a failed first page shows the empty text; rows already on screen stay.
			if (start == 1) {
				tv_empty.setVisibility(View.VISIBLE);
			}
			dismissPD();
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}
	}

	@Override
	public void onSendSuccess(String orderNumber) {
		// Only stores the number; the list changes only once refreshAdapter is called.
		this.orderNumber = orderNumber;
	}

}
