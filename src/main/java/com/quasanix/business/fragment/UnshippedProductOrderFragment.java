/*
 * Shows the unshipped product orders as a list with pull-to-refresh and pull-to-load-more,
 * fetching ten rows per request. onCreateView builds the view and sends the first request.
 * onRefresh resets start to 1 and resends, and onLoadMore resends from the current start. Every
 * reply goes to one GetProductOrderListListener, which replaces or appends the adapter data,
 * advances start by 10 and turns load-more on or off. The adapter calls back through
 * onSendSuccess, which stores an order number in orderNumber, and through onZero, which shows the
 * empty text.
 */
package com.quasanix.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanix.business.R;
import com.quasanix.business.adapter.UnshippedProductOrderListItemAdapter;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UnshippedProductOrderFragment extends BaseFragment implements XListView.IXListViewListener, UnshippedProductOrderListItemAdapter.ListItemAdapterListener {

    private UnshippedProductOrderListItemAdapter mUnshippedProductOrderListItemAdapter;
    private XListView xListView;
    private Settings settings;
    /**
     * 1-based index of the first row of the next page, and the only paging state. It is advanced
     * only by a non-empty successful reply: the first request asks for rows 1 to 10, and after it
     * succeeds start is 11, so the next asks for 11 to 20.
     */
    private int start = 1;
    private GetProductOrderListListener mGetProductOrderListListener;
    private TextView tv_empty;
    public String orderNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view, the adapter and the first request are set up only while mBaseView is still
        // null, so a fragment whose view is recreated reuses the old view and does not fetch
        // again.
        if (null == mBaseView) {
            mBaseView = inflater.inflate(R.layout.fragment_product_order, null);
            settings = new Settings(context);
            mUnshippedProductOrderListItemAdapter = new UnshippedProductOrderListItemAdapter(activity, mApiImpl);
            mUnshippedProductOrderListItemAdapter.setListItemAdapterListener(this);
            mGetProductOrderListListener = new GetProductOrderListListener();
            tv_empty = (TextView) mBaseView.findViewById(R.id.tv_empty);
            tv_empty.setText("还没有未处理订单喔");
            xListView = (XListView) mBaseView.findViewById(R.id.xListView);
            xListView.setAdapter(mUnshippedProductOrderListItemAdapter);
            xListView.setPullRefreshEnable(true);
            xListView.setPullLoadEnable(true);
            xListView.setXListViewListener(this);
            xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
            // The end index is start + 9, so each request covers ten rows. Integer.parseInt throws
            // if the stored eid is not a number.
            mApiImpl.getUnshippedProductOrderList(start, start + 9, settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), mGetProductOrderListListener);
        }
        return mBaseView;
    }

    public void refreshAdapter(String orderNumber){
        mUnshippedProductOrderListItemAdapter.refreshAdapter(orderNumber);
        // Clears the number that onSendSuccess stored once it has been handed to the adapter.
        this.orderNumber = null;
    }


    // 下拉刷新监听
    @Override
    public void onRefresh() {
        xListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
        // Going back to 1 makes the reply handler treat this reply as a first page and replace the
        // list instead of appending to it.
        start = 1;
        mApiImpl.getUnshippedProductOrderList(start, start + 9, settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), mGetProductOrderListListener);
    }

    // 上拉加载监听
    @Override
    public void onLoadMore() {
        // start is not changed here. It was already advanced by the last successful page, and a
        // failed request leaves it alone, so a retry asks for the same range.
        mApiImpl.getUnshippedProductOrderList(start, start + 9, settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), mGetProductOrderListListener);
    }

    @Override
    public void onSendSuccess(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Override
    public void onZero() {
        tv_empty.setVisibility(View.VISIBLE);
    }

    private class GetProductOrderListListener implements ApiResponseListener<All> {


        @Override
        public void onSuccess(All data) {
            if ("success".equals(data.getResult())) {
                List<All> list = data.getaList();
                if (null != list && list.size() > 0) {
                    // start == 1 means a reply to the initial load or to a refresh, so the old
                    // rows are replaced. Any other value means a later page, which is appended.
                    if (start == 1) {
                        mUnshippedProductOrderListItemAdapter.setList(list);
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        mUnshippedProductOrderListItemAdapter.addList(list);
                    }
                    mUnshippedProductOrderListItemAdapter.notifyDataSetChanged();
                    start += 10;
                    xListView.setPullLoadEnable(true);
                    // A short page means the server has no more rows. A page of exactly 10 keeps
                    // load-more on, and if the next request then comes back empty, the else branch
                    // turns it off.
                    if (list.size() < 10) {
                        xListView.setPullLoadEnable(false);
                    }
                } else {
                    // An empty first page shows the empty text and hands the empty or null list to
                    // the adapter, so rows from before a refresh disappear.
                    if (start == 1) {
                        tv_empty.setVisibility(View.VISIBLE);
                        mUnshippedProductOrderListItemAdapter.setList(list);
                        mUnshippedProductOrderListItemAdapter.notifyDataSetChanged();
                    }
                    xListView.setPullLoadEnable(false);
                }
            }
            // These run for every reply, including one whose result is not "success", so the
            // progress dialog and the pull indicators always stop.
            dismissPD();
            xListView.stopRefresh();
            xListView.stopLoadMore();
        }

        @Override
        public void onFailure(String msg) {
            // Only a failed first page shows the empty text. After a failed later page the rows
            // already loaded stay on screen.
            if (start == 1) {
                tv_empty.setVisibility(View.VISIBLE);
            }
            dismissPD();
            xListView.stopRefresh();
            xListView.stopLoadMore();
        }
    }

}
