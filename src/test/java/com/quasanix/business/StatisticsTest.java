/*
 * Opens the statistics screen from the home tab and checks today's figure and five counters on
 * each of three period pages. The radio tabs and the pager stay in step both ways: a tab click
 * moves the pager, and a pager move checks the tab.
 */
package com.quasanix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.quasanix.business.activity.MainActivity;
import com.quasanix.business.activity.StatisticsFormActivity;

import org.junit.Test;

public class StatisticsTest extends AppTestCase {

	private static void assertCounts(StatisticsFormActivity screen, int page, String... counts) {
		int[] ids = { R.id.tv_click_count, R.id.tv_coupon_count, R.id.tv_product_count, R.id.tv_coupon_real_count,
				R.id.tv_product_real_count };
		// Pager fragments are found by the tag FragmentPagerAdapter gives them, built from the
		// pager id and the position; a page's fragment may not exist until that page is reached.
		waitFor(() -> screen.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + page) != null);
		View view = screen.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + page).getView();
		// The first counter is the gate for the page's data, and the rest are compared at once;
		// counts must be given in the order of ids.
		waitForText(view, ids[0], counts[0]);
		for (int i = 1; i < ids.length; i++) {
			assertEquals(counts[i], text(view, ids[i]));
		}
	}

	@Test
	public void todayAndThreePeriods() {
		MainActivity main = login();
		tab(main, 0).findViewById(R.id.tv_statistics).performClick();
		StatisticsFormActivity screen = openNext(StatisticsFormActivity.class);
		waitForText(screen(screen), R.id.tv_today_money, "31.00");
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_content);

		assertCounts(screen, 0, "15", "1", "2", "0", "2");
		screen.findViewById(R.id.rg_tab_2).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertCounts(screen, 1, "55", "2", "6", "0", "2");

		// Moving the pager to item 2 must check the third radio tab once the main looper runs.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) screen.findViewById(R.id.rg_tab_3)).isChecked());
		assertCounts(screen, 2, "125", "3", "10", "1", "4");
	}
}
