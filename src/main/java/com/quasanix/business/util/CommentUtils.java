/*
 * Collects a comment, sub-comment or reply from the user in a dialog anchored to the bottom of the
 * screen, sends it through ApiImpl, and reports the server's result as a toast. A caller calls
 * setTypeAndId, then comment() with a level and, for the two reply levels, the Comment being
 * answered. show() fills the dialog for that level, and the submit button picks the matching
 * create call and response listener. The level and target comment live in shared fields that the
 * dialog reads on show and on submit, and dismiss() clears the target. A success result also
 * notifies the optional CommentListener.
 */
package com.quasanix.business.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.quasanix.business.R;
import com.quasanix.business.api.ApiImpl;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.Comment;
import com.quasanix.business.bean.SimpleResult;

public class CommentUtils {

	/**
	 * Levels passed to comment(). They choose the dialog layout in show() and the API call on
	 * submit.
	 */
	public final short COMMENT = 0;
	
	public final short COMMENT_SEC = 1;

	public final short COMMENT_REPLY = 2;
	
	private CommentDialog mCommentDialog;
	
	private ApiImpl mApiImpl;
	
	/**
	 * Target type and id are sent with every create call. They stay 0 until setTypeAndId is
	 * called.
	 */
	private int type,id;
	
	private Context mContext;
	
	private String uid;
	
	public CommentUtils(Activity context,ApiImpl apiImpl) {
		
		if (mCommentDialog == null) {
			mCommentDialog = new CommentDialog(context);
		}
		mContext = context.getApplicationContext();
		mApiImpl = apiImpl;
		
		Settings settings = new Settings(mContext);
		// The user id is read once here, so this instance does not see later changes to the stored
		// id. A missing key gives null.
		uid = settings.getUserInfo("id");
		
		mCreateCommentListener = new CreateCommentListener();
		mCreateCommentSecListener = new CreateCommentSecListener();
		mCreateCommentReplyListener = new CreateCommentReplyListener();
	}
	
	/**
	 * This is the Comment being answered at the sub-comment and reply levels. dismiss() sets it
	 * back to null, while commentLevel keeps its last value.
	 */
	private Comment mComment;
	
	private short commentLevel;
	
	private CreateCommentListener mCreateCommentListener;
	
	private CreateCommentSecListener mCreateCommentSecListener;
	
	private CreateCommentReplyListener mCreateCommentReplyListener;

	/**
	 * Stores the level and target before showing, because CommentDialog.show() reads both. comment
	 * may be null only for COMMENT, since the other levels read its username.
	 */
	public void comment(short level,Comment comment) {
		commentLevel = level;
		mComment = comment;
		mCommentDialog.show();
	}
	
	public void setTypeAndId(int type,int id) {
		this.id = id;
		this.type = type;
	}
	
	private class CommentDialog extends Dialog implements View.OnClickListener{

		private View view;
		
		private EditText et_content;
		
		private RatingBar rb_star;
		
		public CommentDialog(Activity context) {
			super(context, android.R.style.Theme_Dialog);
			
			view = View.inflate(context, R.layout.dialog_comment, null);
			view.findViewById(R.id.iv_cancel).setOnClickListener(this);
			view.findViewById(R.id.iv_submit).setOnClickListener(this);
			et_content = (EditText)view.findViewById(R.id.et_content);
			rb_star = (RatingBar)view.findViewById(R.id.rb_star);
			setContentView(view);
			
			Window window = getWindow();
			window.setBackgroundDrawableResource(android.R.color.transparent);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// The window fills the screen over a transparent background, is anchored to the bottom
			// and animates with the share style. Touches outside it do not close it.
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
	    	params.height = WindowManager.LayoutParams.MATCH_PARENT;
	    	window.setAttributes(params);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dialog_share_translate_animations);
			this.setCanceledOnTouchOutside(false);
		}
		
		@Override
		public void show() {
			// COMMENT shows the star bar reset to 5 stars. The other levels leave it hidden, since
			// dismiss() hides it, and use a hint made of a reply prefix plus the target's
			// username. A level not listed here keeps the previous hint.
			switch (commentLevel) {
			case COMMENT:
				rb_star.setVisibility(View.VISIBLE);
				rb_star.setRating(5);
				et_content.setHint("选填");
				break;
				
			case COMMENT_SEC:
				et_content.setHint(new StringBuilder("回复")
				.append(mComment.getUsername()));
				break;

			case COMMENT_REPLY:
				et_content.setHint(new StringBuilder("回复")
				.append(mComment.getUsername()));
				break;
			}
			super.show();
		}
		
		@Override
		public void dismiss() {
			super.dismiss();
			// Clears the target and the input so the next show starts empty. Every close path that
			// reaches dismiss() runs this.
			mComment = null;
			et_content.setText("");
			rb_star.setVisibility(View.GONE);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.iv_submit:
				switch (commentLevel) {
				case COMMENT:
					// Top-level comments may have empty text, which is sent as an empty string.
					// The rating is sent as text; for example, 4.5 stars gives "4.5".
					String comment = et_content.getText().toString().trim();
					if (TextUtils.isEmpty(comment)) {
						comment = "";
					}
					
					mApiImpl.createComment(comment, type, uid, String.valueOf(rb_star.getRating()), id, mCreateCommentListener);
					
					// The API call above reads the fields and views first, so dismiss(), which
					// clears them, must come after it.
					dismiss();
					break;

				case COMMENT_SEC:
					comment = et_content.getText().toString().trim();
					if (TextUtils.isEmpty(comment)) {
						// Empty replies are rejected with a toast, and the dialog stays open with
						// its state intact.
						Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					mApiImpl.createCommentSec(comment, type, uid, mComment.getCid(), id, mCreateCommentSecListener);
					dismiss();
					break;
					
				case COMMENT_REPLY:
					comment = et_content.getText().toString().trim();
					if (TextUtils.isEmpty(comment)) {
						Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					// A reply also carries the id and name of the user being answered, both taken
					// from the target comment.
					mApiImpl.createCommentReply(comment, type, uid, mComment.getCid(), id, mComment.getUserid(), mComment.getUsername(), mCreateCommentReplyListener);
					dismiss();
					break;
				
				default:
					dismiss();
					break;
				}
				break;
				
			case R.id.iv_cancel:
			default:
				dismiss();
				break;
			}
		}

	}
	
	private class CreateCommentListener implements ApiResponseListener<SimpleResult> {

		@Override
		public void onSuccess(SimpleResult data) {
			// A null result shows nothing. Each known result code maps to its own toast, and
			// unknown codes get the generic failure text. Only success calls the CommentListener.
			if (data != null) {
				String result = data.getResult();
				if ("success".equals(result)) {
					if (mCommentListener != null) mCommentListener.onCommentSuccess();
					Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
				} else if ("repeat".equals(result)) {
					// Only top-level comments check for the repeat code; the reply listeners treat
					// it as an unknown code.
					Toast.makeText(mContext, "不可以重复评论", Toast.LENGTH_SHORT).show();
				} else if ("failure".equals(result)) {
					Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
				} else if ("noUser".equals(result)) {
					Toast.makeText(mContext, "账户异常，请退出后重新登录", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onFailure(String msg) {
			// Request errors show the given message unchanged.
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	private class CreateCommentSecListener implements ApiResponseListener<SimpleResult> {

		@Override
		public void onSuccess(SimpleResult data) {
			// Handles results like the top-level listener, but without the repeat case and with
			// reply-specific success and failure texts. Unknown codes fall back to the comment
			// failure text.
			if (data != null) {
				String result = data.getResult();
				if ("success".equals(result)) {
					if (mCommentListener != null) mCommentListener.onCommentSuccess();
					Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
				} else if ("failure".equals(result)) {
					Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
				} else if ("noUser".equals(result)) {
					Toast.makeText(mContext, "账户异常，请退出后重新登录", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onFailure(String msg) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	private class CreateCommentReplyListener implements ApiResponseListener<SimpleResult> {

		@Override
		public void onSuccess(SimpleResult data) {
			// Handles reply results exactly as the sub-comment listener does.
			if (data != null) {
				String result = data.getResult();
				if ("success".equals(result)) {
					if (mCommentListener != null) mCommentListener.onCommentSuccess();
					Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
				} else if ("failure".equals(result)) {
					Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
				} else if ("noUser".equals(result)) {
					Toast.makeText(mContext, "账户异常，请退出后重新登录", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onFailure(String msg) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Optional. Each response listener checks it for null before calling onCommentSuccess.
	 */
	private CommentListener mCommentListener;
	
	public void setCommentListener(CommentListener listener) {
		mCommentListener = listener;
	}
	
	/**
	 * Callback for the owning screen. onCommentSuccess runs after a success result, before the
	 * toast is shown.
	 */
	public interface CommentListener {
		public void onCommentSuccess();
		public void onCommentDismiss();
	}
	
}
