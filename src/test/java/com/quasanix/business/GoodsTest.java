/*
 * Covers the goods lists and the detail screens for products, coupons and interest goods. The
 * goods activity holds one page per tab, and each page's list is paged in tens, refreshed by
 * pulling down, and opens a detail activity when a row is tapped. Detail screens load by the id in
 * the intent extra and show a picture pager inside the ad widget, with a page indicator and a list
 * below. Some tests rewrite or stop the test server to reach the empty and failure states, and the
 * last one drives the picture pager's touch and auto-advance handling directly.
 */
package com.quasanix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quasanix.business.activity.CouponDetailActivity;
import com.quasanix.business.activity.GoodsActivity;
import com.quasanix.business.activity.InterestDetailActivity;
import com.quasanix.business.activity.MainActivity;
import com.quasanix.business.activity.ProductDetailActivity;
import com.quasanix.business.widget.AdViewPager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GoodsTest extends AppTestCase {

	/**
	 * Waits for the name label to fill, which shows the detail request has returned; a screen
	 * whose name never fills is read through screen instead.
	 */
	private static View detail(android.app.Activity activity) {
		View root = screen(activity);
		waitFor(() -> !"".equals(text(root, R.id.tv_name)));
		return root;
	}

	/**
	 * The ad widget wraps the actual ViewPager as its first child, and the tests page and touch
	 * that inner pager.
	 */
	private static ViewPager pictures(View detail) {
		return (ViewPager) ((ViewGroup) detail.findViewById(R.id.mAdViewPager)).getChildAt(0);
	}

	/** Lets the header's scroll-back finish, drawing the window once as a device's screen would. */
	private static void assertHeaderAtRest(View root) {
		ListView list = list(root);
		// Selecting position 0 puts the refresh header back at child index 0, which the final
		// assertion reads.
		list.setSelection(0);
		// Idling a second on the paused main looper runs the timed callbacks that the header's
		// return posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View window = list.getRootView();
		window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
		// A second idle runs whatever the draw pass posted before the height is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("the refresh header takes no room at rest", 0, list.getChildAt(0).getHeight());
	}

	@Test
	public void listsPageAndRowsOpenTheirDetails() {
		MainActivity main = login();
		tab(main, 0).findViewById(R.id.tv_all).performClick();
		GoodsActivity goods = openNext(GoodsActivity.class);
		View screen = screen(goods);
		// The tab labels carry counts from the server; once the first has filled, the other two
		// are read directly.
		waitForText(screen, R.id.rg_tab_1, "实物(12)");
		assertEquals("代金券(3)", text(screen, R.id.rg_tab_2));
		assertEquals("趣购(2)", text(screen, R.id.rg_tab_3));

		View products = page(goods, 0);
		// The first page holds ten of the twelve products; load-more fetches the last two, and
		// because that page is short the footer is hidden.
		waitFor(() -> rows(products) == 10);
		assertFalse(shown(products, R.id.tv_empty));
		assertHeaderAtRest(products);
		loadMore(products);
		waitFor(() -> rows(products) == 12);
		assertFalse("a short page ends paging", shown(products, R.id.xlistview_footer_content));
		// A pull-down reloads only the first page, so the count falls back from 12 to 10 and the
		// header has to settle again.
		pullDown(products);
		waitFor(() -> rows(products) == 10);
		assertHeaderAtRest(products);

		clickRow(products, 0);
		View product = detail(openNext(ProductDetailActivity.class));
		assertEquals("实物商品1", text(product, R.id.tv_name));
		assertEquals("快递", text(product, R.id.tv_mailing));
		assertEquals("51.00元", text(product, R.id.tv_market));
		assertEquals("21.00元", text(product, R.id.tv_money));
		assertEquals("10个", text(product, R.id.tv_coin));
		assertEquals("1次", text(product, R.id.tv_count));
		assertEquals("0", text(product, R.id.tv_exchange));
		assertEquals("2026-12-01 09:00:00", text(product, R.id.tv_start));
		assertEquals("2027-01-31 21:00:00", text(product, R.id.tv_end));
		// Three pictures give 1/3 at first; moving the inner pager to item 2 shows 2/3, so the
		// label is not simply the item index plus one.
		assertEquals("1/3", text(product, R.id.tv_page));
		pictures(product).setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2/3", text(product, R.id.tv_page));
		assertEquals(2, rowsOfDetail(product));
		assertFalse(shown(product, R.id.tv_empty));

		// Tapping the second tab switches to page 1, whose coupons load when it is first shown.
		screen.findViewById(R.id.rg_tab_2).performClick();
		View coupons = page(goods, 1);
		waitFor(() -> rows(coupons) == 3);
		clickRow(coupons, 0);
		View coupon = detail(openNext(CouponDetailActivity.class));
		assertEquals("代金券1", text(coupon, R.id.tv_name));
		assertEquals("1/1", text(coupon, R.id.tv_page));
		assertEquals("5个", text(coupon, R.id.tv_coin));

		screen.findViewById(R.id.rg_tab_3).performClick();
		View interests = page(goods, 2);
		waitFor(() -> rows(interests) == 2);
		// Row 1 is the second interest good, so the detail must name the second item.
		clickRow(interests, 1);
		View interest = detail(openNext(InterestDetailActivity.class));
		assertEquals("趣购商品2", text(interest, R.id.tv_name));
		assertEquals("1/2", text(interest, R.id.tv_page));
		assertEquals("快递", text(interest, R.id.tv_mailing));
	}

	/**
	 * Counts a detail list as its adapter count minus a fixed three; for product 1 the test
	 * expects two, so the adapter reports five.
	 */
	private static int rowsOfDetail(View detail) {
		return list(detail).getAdapter().getCount() - 3;
	}

	@Test
	public void emptyListShowsItsHint() throws Exception {
		login();
		GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		View products = page(goods, 0);
		waitFor(() -> rows(products) == 10);
		// The replacement empties the products array in the server's fixture, and the former
		// entries fall under another key, so the next refresh returns nothing.
		restartServer("\"products\": [", "\"products\": [], \"unlisted\": [");
		pullDown(products);
		waitFor(() -> shown(products, R.id.tv_empty));
		assertEquals("a refresh to nothing clears the rows", 0, rows(products));

		// The interests page hasn't loaded yet, so emptying its array first makes its very first
		// load come back empty and show the hint.
		restartServer("\"interests\": [", "\"interests\": [], \"unlisted\": [");
		goods.findViewById(R.id.rg_tab_3).performClick();
		View interests = page(goods, 2);
		waitFor(() -> shown(interests, R.id.tv_empty));
		assertEquals("还没有趣购商品噢", text(interests, R.id.tv_empty));
		assertEquals(0, rows(interests));
	}

	@Test
	public void detailWithoutPicturesAndUnknownItem() {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
		// Product 102 has no pictures: the indicator reads 0/0 and the list shows its empty hint.
		View bare = detail(Robolectric.buildActivity(ProductDetailActivity.class, intent.putExtra("id", 102)).setup().get());
		assertEquals("0/0", text(bare, R.id.tv_page));
		assertTrue(shown(bare, R.id.tv_empty));

		// Id 999 raises a toast and leaves the name empty, so this screen is read without waiting
		// on the name.
		ProductDetailActivity unknown = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent(intent).putExtra("id", 999)).setup().get();
		waitFor(() -> "无此商品".equals(toast()));
		assertEquals("", text(screen(unknown), R.id.tv_name));

		View coupon = detail(Robolectric.buildActivity(CouponDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class).putExtra("id", 201)).setup().get());
		// With the server stopped, a pull-down on either detail screen fails, and the header hint
		// must still return to its normal text.
		stopServer();
		for (View failed : new View[] {bare, coupon}) {
			pullDown(failed);
			waitForText(failed, R.id.xlistview_header_hint_textview,
					RuntimeEnvironment.getApplication().getString(R.string.xlistview_header_hint_normal));
		}
	}

	/**
	 * Sends one synthetic event of the given action at point (10, 10), with zero down and event
	 * times.
	 */
	private static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	@Test
	public void picturePagerTapsAndAdvances() {
		assertNotNull("the pager also inflates outside an activity", LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.activity_all_goods_listl_header, null).findViewById(R.id.mAdViewPager));
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", 101);
		View product = detail(Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get());
		AdViewPager banner = (AdViewPager) product.findViewById(R.id.mAdViewPager);
		ViewPager pager = pictures(product);
		// Item 2 is shown without animation, so the touches and the auto-advance below start from
		// a known item.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		View[] tapped = new View[1];
		// The one-element array lets the lambda record which view the listener received.
		banner.setOnItemClickListener((parent, view, position, id) -> tapped[0] = view);
		touch(pager, MotionEvent.ACTION_DOWN);
		touch(pager, MotionEvent.ACTION_UP);
		// A down and an up with no movement count as a tap; the received view's left edge equals
		// the pager's scroll offset, so it is the page on screen.
		assertEquals("the page in sight is handed on", pager.getScrollX(), tapped[0].getLeft());

		// With a three-second skip time, a cancelled touch must leave the timer running: after
		// three idle seconds the pager has moved from item 2 to item 3.
		banner.setAutoSkipTime(3000);
		touch(pager, MotionEvent.ACTION_DOWN);
		touch(pager, MotionEvent.ACTION_CANCEL);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("a cancelled touch keeps the auto-advance", 3, pager.getCurrentItem());
	}
}
