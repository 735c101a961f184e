/*
 * Starts the main screen the way the login screen does, for a result, then walks its four tabs and
 * the double-press exit. Main finishing with RESULT_OK is what closes the login screen beneath it,
 * so the test feeds that result back to the login activity by hand.
 */
package com.quasanix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.quasanix.business.activity.LoginActivity;
import com.quasanix.business.activity.MainActivity;
import com.quasanix.business.fragment.FinanceInfoFragment;
import com.quasanix.business.fragment.HomeFragment;
import com.quasanix.business.fragment.MyFragment;
import com.quasanix.business.fragment.OrderManageFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MainTabsTest extends AppTestCase {

	@Test
	public void fourTabsAndDoubleBackExitClosesLogin() {
		login();
		// login() has stored the user id, so this login screen starts main at once, and its
		// request is reused to build main below.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ShadowActivity.IntentForResult started = startedForResult(login);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started.intent).setup().get();

		FragmentTabHost tabHost = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		String[] titles = { "首页", "订单管理", "财务信息", "我的" };
		Class<?>[] fragments = { HomeFragment.class, OrderManageFragment.class, FinanceInfoFragment.class, MyFragment.class };
		// The titles double as fragment tags, so each tab index must match its title and fragment
		// class in order.
		for (int i = 0; i < titles.length; i++) {
			tab(main, i);
			assertEquals(titles[i], tabHost.getCurrentTabTag());
			Fragment shown = main.getSupportFragmentManager().findFragmentByTag(titles[i]);
			assertEquals(fragments[i], shown.getClass());
			assertTrue(shown.isVisible());
		}

		main.onBackPressed();
		assertEquals("再按一次退出", toast());
		assertFalse(main.isFinishing());
		// Idling 2100 ms lets the first press expire, so the next press only shows the hint again,
		// and the press right after it exits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		main.onBackPressed();
		assertFalse("a press after 2 s starts again", main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());

		shadowOf(login).receiveResult(started.intent, shadowOf(main).getResultCode(), null);
		assertTrue(login.isFinishing());
	}
}
