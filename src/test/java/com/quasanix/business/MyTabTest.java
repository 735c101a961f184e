/*
 * Walks the profile tab: its header from the stored profile, two unfinished entries that only
 * toast, the dial and about entries, and logout through a confirm dialog. Cancelling keeps the
 * user signed in. Confirming clears the profile keys, leaves the update setting alone and returns
 * to the login screen on a cleared stack.
 */
package com.quasanix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.quasanix.business.activity.CompanyProfileActivity;
import com.quasanix.business.activity.LoginActivity;
import com.quasanix.business.activity.MainActivity;

import org.junit.Test;

public class MyTabTest extends AppTestCase {

	@Test
	public void profileEntriesAndLogout() {
		MainActivity main = login();
		View my = tab(main, 3);
		assertEquals("秒趣测试商家", text(my, R.id.tv_name));
		assertEquals("关注人数：128", text(my, R.id.tv_count));
		// The star string stored at login is shown as a rating; the tolerance absorbs float
		// rounding.
		assertEquals(4.5f, ((RatingBar) my.findViewById(R.id.rb_star)).getRating(), 0.01f);

		my.findViewById(R.id.tv_guide).performClick();
		assertEquals("开发中，敬请期待", toast());
		my.findViewById(R.id.tv_help).performClick();
		assertEquals("开发中，敬请期待", toast());

		// Drops any earlier start, so the dial intent is the next one read.
		nextStarted();
		my.findViewById(R.id.tv_contact).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01000000000", dial.getDataString());

		my.findViewById(R.id.tv_about).performClick();
		CompanyProfileActivity about = openNext(CompanyProfileActivity.class);
		about.findViewById(R.id.iv_back).performClick();
		assertTrue(about.isFinishing());

		my.findViewById(R.id.tv_logout).performClick();
		clickDialog(R.id.tv_negative);
		assertEquals("u1001", settings().getUserInfo("id"));
		assertNull(nextStarted());

		my.findViewById(R.id.tv_logout).performClick();
		clickDialog(R.id.tv_positive);
		// Each key is named in its assertion, so a failure shows which one survived.
		for (String key : new String[] { "id", "attentionCount", "enterName", "logo", "star", "eid",
				"totalProductOrder", "totalVoucherOrder" }) {
			assertNull(key, settings().getUserInfo(key));
		}
		assertEquals("update settings stay", 1, settings().getCheckUpdateMode());
		Intent login = nextStarted();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
