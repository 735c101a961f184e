/*
 * Drives the merchant's finance screens against the test server's fixture data, reaching them both
 * from the home entry and from the finance tab. Each summary label opens the same detail activity,
 * whose title and rows depend on which label was tapped. For that reason openDetail is called
 * right after every click, to pick up the activity that click started. The expected amounts, order
 * numbers and dates come from the fixture and change together with it.
 */
package com.quasanix.business;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quasanix.business.activity.FinanceInfoActivity;
import com.quasanix.business.activity.FinanceInfoDetailActivity;
import com.quasanix.business.activity.MainActivity;

import java.time.LocalDate;

import org.junit.Test;

public class FinanceTest extends AppTestCase {

	/**
	 * Returns the newest detail screen only once its list has at least one row, so the row
	 * assertions that follow don't race the load.
	 */
	private static View openDetail() {
		View detail = screen(openNext(FinanceInfoDetailActivity.class));
		waitFor(() -> rows(detail) > 0);
		return detail;
	}

	@Test
	public void totalsAndUnsettledProducts() {
		MainActivity main = login();
		// Tab 0 is the home tab; its finance entry opens a standalone finance activity instead of
		// switching tabs.
		tab(main, 0).findViewById(R.id.tv_finance).performClick();
		View finance = screen(openNext(FinanceInfoActivity.class));
		// Waiting on the unsettled total first makes the settled total, from the same response,
		// readable without another wait.
		waitForText(finance, R.id.tv_nosettle, "57.60");
		assertEquals("179.30", text(finance, R.id.tv_settle));

		finance.findViewById(R.id.tv_nosettle_product).performClick();
		View detail = openDetail();
		assertEquals("未结算实物", text(detail, R.id.tv_actionbar_title));
		assertEquals(2, rows(detail));
		View row = rowView(detail, 0);
		assertEquals("订单号：P20260004", text(row, R.id.tv_number));
		assertEquals("实物商品5", text(row, R.id.tv_title));
		assertEquals("付款金额：￥24.00", text(row, R.id.tv_cost_money));
		assertEquals("结算金额：￥21.60", text(row, R.id.tv_ent_money));
		// An unsettled order has no settlement time, so its date label stays empty.
		assertEquals("", text(row, R.id.tv_date));
	}

	@Test
	public void fourEntriesOfTheFinanceTab() {
		// Tab 2 is the finance tab, so the same totals appear without leaving the main screen.
		View tab = tab(login(), 2);
		waitForText(tab, R.id.tv_settle, "179.30");

		tab.findViewById(R.id.tv_nosettle_coupon).performClick();
		View unsettledCoupons = openDetail();
		assertEquals("未结算代金券", text(unsettledCoupons, R.id.tv_actionbar_title));
		// Only the hint's wording is checked here; the list still holds rows, as the next
		// assertion reads the first one.
		assertEquals("没有未结算代金券噢", text(unsettledCoupons, R.id.tv_empty));
		assertEquals("验证码：A1000002", text(rowView(unsettledCoupons, 0), R.id.tv_number));

		tab.findViewById(R.id.tv_settle_product).performClick();
		View settledProducts = openDetail();
		assertEquals("已结算实物", text(settledProducts, R.id.tv_actionbar_title));
		// The settlement time is three days before the run's date in ISO form, with a fixed noon
		// time, so fixture and assertion both move with today.
		assertEquals("结算时间：" + LocalDate.now().minusDays(3) + " 12:00:00",
				text(rowView(settledProducts, 0), R.id.tv_date));

		tab.findViewById(R.id.tv_settle_coupon).performClick();
		View settledCoupons = openDetail();
		assertEquals("已结算代金券", text(settledCoupons, R.id.tv_actionbar_title));
		// Ten rows make a full first page; one load-more adds the single remaining row.
		assertEquals(10, rows(settledCoupons));
		loadMore(settledCoupons);
		waitFor(() -> rows(settledCoupons) == 11);

		tab.findViewById(R.id.tv_nosettle_product).performClick();
		View unsettledProducts = openDetail();
		assertEquals("没有未结算实物噢", text(unsettledProducts, R.id.tv_empty));
		assertEquals(2, rows(unsettledProducts));
	}
}
