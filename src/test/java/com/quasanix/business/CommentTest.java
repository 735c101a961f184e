/*
 * Exercises the comment screens end to end against the local test server. The first test covers
 * tab counts, rows per pager page, paging and refresh in the detail list, how replies are drawn,
 * and writing replies through the input dialog. The second test covers the dialog's empty input,
 * cancel and wrong-user branches. Both tests log in first, and each check waits on the main
 * looper, where Volley's answers arrive.
 */
package com.quasanix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quasanix.business.activity.CommentActivity;
import com.quasanix.business.activity.CommentDetailActivity;
import com.quasanix.business.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CommentTest extends AppTestCase {

	/**
	 * Index counts the inner list's child views, not adapter positions.
	 */
	private static View reply(View comment, int index) {
		return ((ListView) comment.findViewById(R.id.mlv)).getChildAt(index);
	}

	/**
	 * Taps the reply button, fills in the newest dialog and submits it. The dialog is returned so
	 * a caller can check whether it stays open.
	 */
	private static Dialog write(View button, String content) {
		button.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.et_content)).setText(content);
		dialog.findViewById(R.id.iv_submit).performClick();
		return dialog;
	}

	private static View openDetail(int id) {
		// Opens the detail screen directly with an item id and type 16, then waits for the first
		// page of rows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
				.putExtra("id", id).putExtra("type", 16);
		View detail = screen(Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get());
		waitFor(() -> rows(detail) > 0);
		return detail;
	}

	@Test
	public void countsListsDetailAndReplies() throws Exception {
		MainActivity main = login();
		tab(main, 0).findViewById(R.id.tv_comment).performClick();
		CommentActivity comments = openNext(CommentActivity.class);
		View screen = screen(comments);
		waitForText(screen, R.id.rg_tab_1, "实物评价(15)");
		assertEquals("代金券评价(1)", text(screen, R.id.rg_tab_2));
		View products = page(comments, 0);
		// Each pager page holds its own list: three product comments and one coupon comment here.
		waitFor(() -> rows(products) == 3);
		View coupons = page(comments, 1);
		waitFor(() -> rows(coupons) == 1);

		clickRow(products, 2);
		CommentDetailActivity paged = openNext(CommentDetailActivity.class);
		View many = screen(paged);
		// This product has more comments than one page holds: 10 come first, and load-more adds
		// the last 2.
		waitFor(() -> rows(many) == 10);
		loadMore(many);
		waitFor(() -> rows(many) == 12);
		// The pull-down starts a refresh, and the footer tap lands while it runs. XListView
		// refuses that load, so once the refresh answer arrives the list holds only the first page
		// of 10.
		pullDown(many);
		tapFooter(many);
		waitFor(() -> rows(many) != 12);
		// Gives a stray second request time to arrive before the count is checked.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a load-more during the refresh fetches no second first page", 10, rows(many));

		clickRow(products, 0);
		View detail = screen(openNext(CommentDetailActivity.class));
		waitFor(() -> rows(detail) == 2);
		assertEquals("包装一般", text(rowView(detail, 0), R.id.tv_comment_content));
		assertEquals("回复(0)", text(rowView(detail, 0), R.id.tv_comment));
		View replied = rowView(detail, 1);
		assertEquals("回复(2)", text(replied, R.id.tv_comment));
		assertEquals("谢谢支持", text(reply(replied, 0), R.id.tv_sec_comment_content));
		assertFalse("no reply to the merchant's own", shown(reply(replied, 0), R.id.tv_sec_comment));
		assertTrue(shown(reply(replied, 1), R.id.tv_sec_comment));

		// Replying to a comment with no replies adds one reply under the merchant's name and
		// raises the count from 0 to 1.
		write(rowView(detail, 0).findViewById(R.id.tv_comment), "谢谢您的反馈");
		waitFor(() -> "回复成功".equals(toast()));
		waitForText(detail, R.id.tv_comment, "回复(1)");
		assertEquals("谢谢您的反馈", text(reply(rowView(detail, 0), 0), R.id.tv_sec_comment_content));
		assertEquals("秒趣测试商家", text(reply(rowView(detail, 0), 0), R.id.tv_sec_comment_name));

		// Replying to a reply adds a third reply whose name line joins the merchant's name and the
		// replied-to user's name.
		write(reply(rowView(detail, 1), 1).findViewById(R.id.tv_sec_comment), "欢迎再来");
		waitFor(() -> "回复(3)".equals(text(rowView(detail, 1), R.id.tv_comment)));
		View answer = reply(rowView(detail, 1), 2);
		assertEquals("秒趣测试商家回复小李", text(answer, R.id.tv_sec_comment_name));
		assertEquals("欢迎再来", text(answer, R.id.tv_sec_comment_content));
	}

	@Test
	public void replyDialogBranches() {
		login();
		View detail = openDetail(103);
		View button = rowView(detail, 0).findViewById(R.id.tv_comment);

		// Spaces-only input is rejected with a toast and leaves the dialog open; the dialog's hint
		// names the comment's author.
		Dialog empty = write(button, "  ");
		assertEquals("内容不能为空", toast());
		assertTrue(empty.isShowing());
		assertEquals("回复小王", ((EditText) empty.findViewById(R.id.et_content)).getHint().toString());
		empty.findViewById(R.id.iv_cancel).performClick();
		assertFalse(empty.isShowing());

		// Swapping the stored user id for another one makes the reply fail with an account-error
		// toast.
		settings().modifyUserInfo("id", "u9999");
		View stranger = openDetail(103);
		write(rowView(stranger, 0).findViewById(R.id.tv_comment), "你好");
		waitFor(() -> "账户异常，请退出后重新登录".equals(toast()));

		// A fresh detail screen still shows zero replies, so neither failed attempt stored
		// anything.
		assertEquals("nothing was stored", "回复(0)", text(rowView(openDetail(103), 0), R.id.tv_comment));
	}
}
