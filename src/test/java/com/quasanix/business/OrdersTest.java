/*
 * Covers coupon verification, coupon orders and product orders against the test server. Verifying
 * a code changes server state that the coupon order list then shows. Dispatching a product order
 * removes it from the unshipped page, while the all-orders page marks it in delivery. Two product
 * order screens opened side by side show that a second dispatch of the same order fails and leaves
 * the list as it was. Order times in the fixture fall on the run's date, hence TODAY.
 */
package com.quasanix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quasanix.business.activity.CouponOrderActivity;
import com.quasanix.business.activity.CouponVerifyActivity;
import com.quasanix.business.activity.MainActivity;
import com.quasanix.business.activity.OrderManageActivity;
import com.quasanix.business.activity.ProductOrderActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrdersTest extends AppTestCase {

	/**
	 * ISO date of the run, read once when the class loads; fixture order times fall on this day.
	 */
	private static final String TODAY = LocalDate.now().toString();

	/**
	 * Types the code into the input and presses verify, which is how the verify request is sent.
	 */
	private static void verify(View screen, String code) {
		((EditText) screen.findViewById(R.id.et_input)).setText(code);
		screen.findViewById(R.id.tv_verify).performClick();
	}

	@Test
	public void homeEntryAndTabOpenTheThreeScreens() {
		MainActivity main = login();
		tab(main, 0).findViewById(R.id.tv_order).performClick();
		View manage = screen(openNext(OrderManageActivity.class));
		View tab = tab(main, 1);
		int[] entries = { R.id.tv_coupon_verify, R.id.tv_coupon_order, R.id.tv_product_order };
		Class<?>[] screens = { CouponVerifyActivity.class, CouponOrderActivity.class, ProductOrderActivity.class };
		// The order screen and tab 1 carry the same three entries, checked in the same order.
		for (View root : new View[] { manage, tab }) {
			for (int i = 0; i < entries.length; i++) {
				root.findViewById(entries[i]).performClick();
				assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
			}
		}
	}

	@Test
	public void verifiedCodeShowsUsedInCouponOrders() {
		login();
		View verify = screen(Robolectric.buildActivity(CouponVerifyActivity.class).setup().get());
		verify(verify, "A1000001");
		waitFor(() -> "验证成功".equals(toast()));
		// A successful verification clears the input for the next code.
		assertEquals("", text(verify, R.id.et_input));

		View orders = screen(Robolectric.buildActivity(CouponOrderActivity.class).setup().get());
		waitFor(() -> rows(orders) == 4);
		View first = rowView(orders, 0);
		assertEquals("订单号：V20260001", text(first, R.id.tv_number));
		assertEquals("代金券1", text(first, R.id.tv_title));
		assertEquals("￥10.00 + ", text(first, R.id.tv_money));
		assertEquals("5银元", text(first, R.id.tv_coin));
		assertEquals("×2", text(first, R.id.tv_count));
		assertEquals("订单类型：普通订单\n联系手机：13700000001\n下单时间：" + TODAY + " 09:30:00", text(first, R.id.tv_content));
		// Codes and states come one per line, each followed by a newline, in matching order;
		// A1000002 was already used in the fixture, so both read used.
		assertEquals("A1000001\nA1000002\n", text(first, R.id.tv_codes));
		assertEquals("已使用\n已使用\n", text(first, R.id.tv_state));
		View second = rowView(orders, 1);
		// Order two has no cash part, so its money label is hidden.
		assertFalse("no cash part", shown(second, R.id.tv_money));
		assertEquals("未使用\n", text(second, R.id.tv_state));
		assertEquals("已退款\n", text(rowView(orders, 2), R.id.tv_state));
	}

	@Test
	public void verifyResultCodes() {
		login();
		View verify = screen(Robolectric.buildActivity(CouponVerifyActivity.class).setup().get());
		// Whitespace alone counts as empty and is refused at once, so no wait is needed.
		verify(verify, "   ");
		assertEquals("请输入验证码", toast());
		String[][] cases = { { "A1000002", "此代金券已经验证过" }, { "ZZ999999", "验证码有误" }, { "C3000001", "验证失败" },
				{ "B2000001", "验证成功" } };
		for (String[] c : cases) {
			verify(verify, c[0]);
			// The button stays unclickable while a request is in flight and becomes clickable
			// again when the answer arrives.
			assertFalse(verify.findViewById(R.id.tv_verify).isClickable());
			waitFor(() -> c[1].equals(toast()));
			assertTrue(verify.findViewById(R.id.tv_verify).isClickable());
		}
	}

	@Test
	public void productOrdersPageExpandAndDispatch() {
		login();
		ProductOrderActivity orders = Robolectric.buildActivity(ProductOrderActivity.class).setup().get();
		View all = page(orders, 0);
		waitFor(() -> rows(all) == 10);
		loadMore(all);
		waitFor(() -> rows(all) == 12);

		View row = rowView(all, 0);
		assertFalse(shown(row, R.id.ll_content));
		row.findViewById(R.id.iv_extend).performClick();
		// The row is fetched again, so the check sees the list's current view for position 0 and
		// not the one clicked.
		row = rowView(all, 0);
		assertTrue(shown(row, R.id.ll_content));
		assertEquals("订单类型：普通订单\n收货人：收货人1\n联系电话：13900000001\n配送方式：快递\n配送地址：北京市朝阳区测试路1号\n备注：备注1\n下单时间："
				+ TODAY + " 10:01:00", text(row, R.id.tv_content));
		assertEquals("审核通过", text(row, R.id.tv_state));

		row.findViewById(R.id.tv_send).performClick();
		// Cancelling the dispatch dialog must leave the state unchanged.
		clickDialog(R.id.tv_negative);
		assertEquals("审核通过", text(rowView(all, 0), R.id.tv_state));
		rowView(all, 0).findViewById(R.id.tv_send).performClick();
		clickDialog(R.id.tv_positive);
		waitFor(() -> "配送中".equals(text(rowView(all, 0), R.id.tv_state)));
		assertEquals("提交成功", toast());
		assertFalse(shown(rowView(all, 0), R.id.tv_send));

		View unshipped = page(orders, 1);
		waitFor(() -> rows(unshipped) == 3);
		orders.findViewById(R.id.rg_tab_2).performClick();
		// The unshipped page showed three orders before the dispatch; once its tab is selected it
		// has dropped to two.
		assertEquals("the other tab follows", 2, rows(unshipped));
		// Dispatches the two remaining orders one at a time; rows copies left because the lambda
		// needs an effectively final value.
		for (int left = 1; left >= 0; left--) {
			rowView(unshipped, 0).findViewById(R.id.tv_send).performClick();
			clickDialog(R.id.tv_positive);
			int rows = left;
			waitFor(() -> rows(unshipped) == rows);
		}
		assertTrue(shown(unshipped, R.id.tv_empty));

		orders.findViewById(R.id.rg_tab_1).performClick();
		// Row 9 of the all-orders page also reads in delivery without a refresh; after the
		// pull-down the list reloads and row 3 reads so too.
		assertEquals("配送中", text(rowView(all, 9), R.id.tv_state));
		pullDown(all);
		waitFor(() -> "配送中".equals(text(rowView(all, 3), R.id.tv_state)));
	}

	@Test
	public void dispatchOfAnOrderSentElsewhereFails() throws Exception {
		login();
		// Two separate screens on the unshipped page load the same three orders independently.
		View first = page(Robolectric.buildActivity(ProductOrderActivity.class).setup().get(), 1);
		View second = page(Robolectric.buildActivity(ProductOrderActivity.class).setup().get(), 1);
		waitFor(() -> rows(first) == 3 && rows(second) == 3);
		rowView(first, 0).findViewById(R.id.tv_send).performClick();
		clickDialog(R.id.tv_positive);
		waitFor(() -> rows(first) == 2);

		rowView(second, 0).findViewById(R.id.tv_send).performClick();
		clickDialog(R.id.tv_positive);
		// The second screen still lists the order the first one dispatched; the server refuses it
		// and the row stays.
		waitFor(() -> "提交失败".equals(toast()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, rows(second));

		// Emptying the product orders array in the fixture makes the next refresh return nothing.
		restartServer("\"productOrders\": [", "\"productOrders\": [], \"unlisted\": [");
		pullDown(second);
		waitFor(() -> shown(second, R.id.tv_empty));
		assertEquals("a refresh to nothing clears the rows", 0, rows(second));
	}
}
