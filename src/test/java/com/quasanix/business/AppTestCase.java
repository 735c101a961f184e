package com.quasanix.business;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.EditText;

import com.quasanix.business.activity.LoginActivity;
import com.quasanix.business.activity.MainActivity;
import com.quasanix.business.util.Settings;
import com.quasanix.business.widget.MessageDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts a fresh copy of the stand-in merchant server for each test and points the app's
 * HTTP traffic at it through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static final String ACCOUNT = "13800000000";
	protected static final String PASSWORD = "123456";
	/** The stand-in's certificate for the app's https URL, made by the build; the JVM trusts it. */
	private static final String TLS = "target/stand-in-tls";
	private Process server;

	@Before
	public void startServer() throws Exception {
		startServer(null);
	}

	/** Starts a new stand-in on its data with one piece of text replaced. */
	protected void restartServer(String from, String to) throws Exception {
		File data = File.createTempFile("merchant", ".json");
		data.deleteOnExit();
		String json = new String(Files.readAllBytes(Paths.get("stubs/merchant_data.json")), StandardCharsets.UTF_8);
		assertTrue(json.contains(from));
		Files.write(data.toPath(), json.replace(from, to).getBytes(StandardCharsets.UTF_8));
		startServer(data);
	}

	/** Starts the stand-in on a free port, on the given data file or its own. */
	protected void startServer(File data) throws Exception {
		stopServer();
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		ProcessBuilder builder = new ProcessBuilder("python3", "stubs/merchant_server.py", String.valueOf(port),
				data != null ? data.getPath() : "stubs/merchant_data.json", TLS + "/cert.pem", TLS + "/key.pem");
		server = builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				break;
			} catch (Exception e) {
				assertTrue("stand-in server did not start", System.currentTimeMillis() < end);
				Thread.sleep(50);
			}
		}
		for (String scheme : new String[] {"http", "https"}) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(port));
		}
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.destroy();
			server = null;
		}
	}

	/** Runs the main looper until the condition holds, as Volley answers arrive there. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static void waitForText(View root, int id, String text) {
		waitFor(() -> text.equals(text(root, id)));
	}

	/** The whole window of a screen, to look its views up in. */
	protected static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Settings settings() {
		return new Settings(RuntimeEnvironment.getApplication());
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the login screen, types the account and password into it and taps login. */
	protected static LoginActivity typeAndLogin(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		nextStarted(); // the welcome screen
		((EditText) login.findViewById(R.id.et_account_number)).setText(account);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		return login;
	}

	/** Logs in through the login screen with the stand-in's account, up to the stored user. */
	protected static void signIn() {
		typeAndLogin(ACCOUNT, PASSWORD);
		waitFor(() -> settings().getUserInfo("id") != null);
	}

	/** Logs in and opens MainActivity. */
	protected static MainActivity login() {
		signIn();
		return openMain();
	}

	/** Opens the MainActivity that login started, as a merchant who put the update off just now. */
	protected static MainActivity openMain() {
		settings().setCheckUpdateMode(1);
		settings().setCheckUpdateTime(System.currentTimeMillis());
		return openNext(MainActivity.class);
	}

	/** Shows the tab and returns its fragment's view. */
	protected static View tab(MainActivity main, int index) {
		FragmentTabHost tabHost = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabHost.setCurrentTab(index);
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag()).getView();
	}

	/** The view of a screen's pager page, once the pager made it. */
	protected static View page(FragmentActivity screen, int index) {
		String tag = "android:switcher:" + R.id.vp_content + ":" + index;
		waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	protected static ListView list(View root) {
		return (ListView) root.findViewById(R.id.xListView);
	}

	/** The rows the list's own adapter holds, without the list's header and footer. */
	protected static int rows(View root) {
		ListAdapter adapter = ((HeaderViewListAdapter) list(root).getAdapter()).getWrappedAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Taps the row at this index of the list's own adapter (the list's header comes first). */
	protected static void clickRow(View root, int row) {
		list(root).performItemClick(null, row + 1, 0);
	}

	/** The view of the row at this index of the list's own adapter, scrolled into sight. */
	protected static View rowView(View root, int row) {
		ListView list = list(root);
		list.setSelection(row + 1);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(row + 1 - list.getFirstVisiblePosition());
	}

	/** Scrolls to the list's end and taps its load-more footer. */
	protected static void loadMore(View root) {
		ListView list = list(root);
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		tapFooter(root);
	}

	/** Taps the list's load-more footer where it is, with no wait in between. */
	protected static void tapFooter(View root) {
		((View) list(root).findViewById(R.id.xlistview_footer_content).getParent()).performClick();
	}

	/** Scrolls to the list's top, drags it down past its refresh header and lets go. */
	protected static void pullDown(View root) {
		ListView list = list(root);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 50; y <= 410; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 410, 0));
	}

	protected static boolean shown(View root, int id) {
		return root.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The activity that this one started for a result (the welcome screen is started without). */
	protected static ShadowActivity.IntentForResult startedForResult(Activity activity) {
		ShadowActivity.IntentForResult started;
		do {
			started = shadowOf(activity).getNextStartedActivityForResult();
		} while (started != null && started.requestCode < 0);
		return started;
	}

	/** Waits for a message dialog to be showing and returns the newest such. */
	protected static MessageDialog messageDialog() {
		MessageDialog[] found = new MessageDialog[1];
		waitFor(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog instanceof MessageDialog && dialog.isShowing()) found[0] = (MessageDialog) dialog;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Taps a button of the message dialog on show. */
	protected static void clickDialog(int id) {
		messageDialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity that the app asked for last, as the host would. */
	protected static <T extends Activity> T openNext(Class<T> type) {
		Intent intent;
		while ((intent = nextStarted()) != null) {
			if (type.getName().equals(intent.getComponent().getClassName())) {
				return Robolectric.buildActivity(type, intent).setup().get();
			}
		}
		throw new AssertionError(type.getSimpleName() + " was not started");
	}
}
