package com.quasanix.business;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quasanix.business.util.Settings;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts a fresh copy of the stand-in merchant server for each test class and points the app's
 * HTTP traffic at it through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static final String ACCOUNT = "13800000000";
	protected static final String PASSWORD = "123456";
	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		startServer(null);
	}

	/** Starts the stand-in on a free port, on the given data file or its own. */
	protected static void startServer(File data) throws Exception {
		stopServer();
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		ProcessBuilder builder = data == null
				? new ProcessBuilder("python3", "stubs/merchant_server.py", String.valueOf(port))
				: new ProcessBuilder("python3", "stubs/merchant_server.py", String.valueOf(port), data.getPath());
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
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@AfterClass
	public static void stopServer() {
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

	/** Starts the activity that the app asked for last, as the host would. */
	@SuppressWarnings("unchecked")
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
