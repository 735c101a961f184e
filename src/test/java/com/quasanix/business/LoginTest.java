/*
 * Covers sign-in in four cases. A good account stores the merchant's profile fields in settings
 * and opens the main screen. Bad input is rejected on the device with a toast, a wrong password is
 * refused by the server, and a stored user id skips the form.
 */
package com.quasanix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quasanix.business.activity.LoginActivity;
import com.quasanix.business.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestCase {

	@Test
	public void rightAccountStoresUserAndOpensMain() {
		login();
		assertEquals("u1001", settings().getUserInfo("id"));
		assertEquals("8", settings().getUserInfo("eid"));
		assertEquals("秒趣测试商家", settings().getUserInfo("enterName"));
		assertEquals("4.5", settings().getUserInfo("star"));
		assertEquals("128", settings().getUserInfo("attentionCount"));
		assertEquals("http://img.merchant-api.example/merchant/1.png", settings().getUserInfo("logo"));
		assertEquals("12", settings().getUserInfo("totalProductOrder"));
		assertEquals("4", settings().getUserInfo("totalVoucherOrder"));
	}

	@Test
	public void badInputToastsAndSendsNothing() {
		// Each case holds account, password and the expected toast: an empty account, an empty
		// password, a ten-digit phone number and a five-character password.
		String[][] cases = { { "", "123456", "手机号或密码不能为空" }, { ACCOUNT, "", "手机号或密码不能为空" },
				{ "1380000000", "123456", "手机号位数有误" }, { ACCOUNT, "12345", "密码不能少于6位字母数字" } };
		for (String[] c : cases) {
			LoginActivity login = typeAndLogin(c[0], c[1]);
			assertEquals(c[2], toast());
			// Idling after the toast runs anything the click posted, so the null checks below
			// would catch a request that went out.
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(settings().getUserInfo("id"));
			assertNull(nextStarted());
			login.finish();
		}
	}

	@Test
	public void wrongPasswordIsRefused() {
		typeAndLogin(ACCOUNT, "654321");
		waitFor(() -> "账号或密码错误".equals(toast()));
		assertNull(settings().getUserInfo("id"));
		assertNull(nextStarted());
	}

	@Test
	public void storedIdOpensMainAtOnce() {
		// Storing only the id is enough for the login screen to start the main screen for a result
		// as soon as it is set up.
		settings().modifyUserInfo("id", "u1001");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(),
				startedForResult(login).intent.getComponent().getClassName());
	}
}
