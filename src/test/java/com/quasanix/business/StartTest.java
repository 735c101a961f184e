/*
 * Launches the app from its launcher intent and checks that the login screen comes up with its
 * form and the application's api object. It also checks that the welcome screen is started above
 * the login screen and finishes after three seconds.
 */
package com.quasanix.business;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quasanix.business.activity.LoginActivity;
import com.quasanix.business.activity.WelcomeActivity;
import com.quasanix.business.widget.MyApplication;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

	@Test
	public void launcherStartsLoginWithWelcomeAbove() {
		// The launch intent comes from the package's manifest, and LoginActivity is built with it
		// as if started from the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quasanix.business");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertNotNull(((MyApplication) login.getApplication()).getApiImpl());
		assertNotNull(login.findViewById(R.id.et_account_number));
		assertNotNull(login.findViewById(R.id.et_password));

		WelcomeActivity welcome = openNext(WelcomeActivity.class);
		assertTrue(!welcome.isFinishing());
		// Three idle seconds run the welcome screen's timer, after which the welcome screen is
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(welcome.isFinishing());
	}
}
