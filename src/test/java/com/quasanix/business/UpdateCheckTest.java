/*
 * Drives the update prompt through Robolectric: signing in and opening MainActivity shows a
 * MessageDialog, and the tests press its buttons, the back key and a download broadcast, then
 * check the saved settings. The first test covers postponing, the six-hour wait, the download and
 * the install prompt. The second covers a major update.
 */
package com.quasanix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.quasanix.business.activity.MainActivity;
import com.quasanix.business.widget.MessageDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class UpdateCheckTest extends AppTestCase {

	/**
	 * Counts every MessageDialog recorded as shown, including dismissed ones, so comparing counts
	 * before and after reveals a new prompt.
	 */
	private long messageDialogsShown() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MessageDialog).count();
	}

	@Test
	public void laterWaitsSixHoursAndDownloadEndsInInstallDialog() {
		signIn();
		MainActivity main = openNext(MainActivity.class);
		Dialog dialog = messageDialog();
		assertEquals("发现新版本", text(dialog.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("1. 新增财务信息\n2. 修复已知问题", text(dialog.getWindow().getDecorView(), R.id.tv_message));

		// Postponing stores mode 1 and stamps the check time. The 60 s bound only allows for test
		// runtime.
		clickDialog(R.id.tv_negative);
		assertFalse(dialog.isShowing());
		assertEquals(1, settings().getCheckUpdateMode());
		assertTrue(System.currentTimeMillis() - settings().getCheckUpdateTime() < 60000);

		long shown = messageDialogsShown();
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> true);
		// The count staying equal after idling proves the recent stamp suppressed the check.
		assertEquals("no check within 6 h", shown, messageDialogsShown());

		// Backdating by 7 × 3,600,000 ms passes the six-hour window, so the next activity prompts
		// again.
		settings().setCheckUpdateTime(System.currentTimeMillis() - 7 * 3600000L);
		MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
		messageDialog();
		clickDialog(R.id.tv_positive);
		assertEquals(0, settings().getCheckUpdateMode());
		DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// Accepting resets mode to 0 and enqueues one download, whose id is kept in settings.
		assertEquals(1, shadowOf(downloads).getRequestCount());
		long id = settings().getDownloadAppId();
		assertEquals("http://www.merchant-api.example/download/QuasaNixBusiness.apk",
				shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());

		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		Dialog install = messageDialog();
		assertEquals("下载完毕了喔，是否立即安装？", text(install.getWindow().getDecorView(), R.id.tv_message));
	}

	@Test
	public void majorUpdateBlocksBackAndLaterCloses() throws Exception {
		restartServer("\"needUpdate\": 0", "\"needUpdate\": 1");

		signIn();
		MainActivity main = openNext(MainActivity.class);
		Dialog dialog = messageDialog();
		assertEquals("重大更新", text(dialog.getWindow().getDecorView(), R.id.tv_title));
		// Down and up form one back press. A major-update dialog must stay showing.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());

		// Declining a major update finishes MainActivity instead of postponing.
		clickDialog(R.id.tv_negative);
		assertTrue(main.isFinishing());
		assertEquals(0, settings().getCheckUpdateMode());
	}
}
