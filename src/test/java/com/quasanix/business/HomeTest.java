/*
 * Checks the home fragment of the main screen: a header filled from the server and cached in
 * settings, the rotating platform notices, the pull-down refresh and the six entries to other
 * screens. The cached merchant name is set to a stale value before each load, so a changed value
 * proves the server was asked. A separate case shows that the cached header is kept when the
 * server doesn't know the merchant id.
 */
package com.quasanix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quasanix.business.activity.CommentActivity;
import com.quasanix.business.activity.FinanceInfoActivity;
import com.quasanix.business.activity.GoodsActivity;
import com.quasanix.business.activity.MainActivity;
import com.quasanix.business.activity.OrderManageActivity;
import com.quasanix.business.activity.ShopInfoActivity;
import com.quasanix.business.activity.StatisticsFormActivity;
import com.quasanix.business.activity.WebViewActivity;
import com.quasanix.business.util.NoticeImpl;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestCase {

	/**
	 * The home fragment is registered under its tab title, the same tag the tab host uses.
	 */
	private static View homeOf(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag("首页").getView();
	}

	private static String notice(View home) {
		return text(home, R.id.atv_post);
	}

	@Test
	public void headerNoticesRefreshAndEntries() {
		signIn();
		// Seeding an old name lets the later check prove that the header load overwrote the cache.
		settings().modifyUserInfo("enterName", "旧名字");
		View home = homeOf(openMain());
		waitForText(home, R.id.tv_name, "秒趣测试商家");
		assertEquals("关注人数：128", text(home, R.id.tv_count));
		assertEquals("4", text(home, R.id.tv_count_coupon));
		assertEquals("12", text(home, R.id.tv_count_product));
		assertEquals("秒趣测试商家", settings().getUserInfo("enterName"));

		waitFor(() -> "平台公告：元旦活动报名开始".equals(notice(home)));
		// Seven idle seconds let the notice view turn from the first notice to the second, and the
		// tap then opens the second notice's page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals("平台公告：结算规则调整", notice(home));
		// Drops the intent started earlier, so the click's start is the next one read.
		nextStarted();
		home.findViewById(R.id.atv_post).performClick();
		WebViewActivity page = openNext(WebViewActivity.class);
		assertEquals("秒趣公告", text(screen(page), R.id.tv_actionbar_title));
		assertEquals("http://www.merchant-api.example/notice/2.html", page.getIntent().getStringExtra("url"));

		settings().modifyUserInfo("enterName", "旧名字");
		pullDown(home);
		waitFor(() -> "秒趣测试商家".equals(settings().getUserInfo("enterName")));

		// Entries and screens are paired by index, so the two arrays must keep the same order and
		// length.
		int[] entries = { R.id.tv_info, R.id.tv_statistics, R.id.tv_comment, R.id.tv_order, R.id.tv_finance, R.id.tv_all };
		Class<?>[] screens = { ShopInfoActivity.class, StatisticsFormActivity.class, CommentActivity.class,
				OrderManageActivity.class, FinanceInfoActivity.class, GoodsActivity.class };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			Intent started = nextStarted();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void noticeTappedBeforeItsFirstTurnOpensNothing() {
		NoticeImpl notices = new NoticeImpl();
		notices.setText(new CharSequence[] {"平台公告：新公告"}, new String[] {"http://www.merchant-api.example/notice/3.html"});
		// Before its first turn the notice view has no current url, so a tap has nothing to open.
		assertNull(notices.getUrl());
	}

	@Test
	public void unknownMerchantKeepsCachedHeader() {
		signIn();
		settings().modifyUserInfo("eid", "9");
		settings().modifyUserInfo("enterName", "旧名字");
		View home = homeOf(openMain());
		waitFor(() -> "无此商家".equals(toast()));
		assertEquals("旧名字", text(home, R.id.tv_name));
		assertEquals("9", settings().getUserInfo("eid"));

		// Clearing the toast record makes the wait below see the shop screen's own toast, not the
		// one from the home screen.
		ShadowToast.reset();
		ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
		waitFor(() -> "无此商家".equals(toast()));
		assertEquals("", text(screen(shop), R.id.tv_tel));
	}
}
