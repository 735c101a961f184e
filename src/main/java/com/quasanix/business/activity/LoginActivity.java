/*
 * Handles sign-in. If Settings already holds a user id it goes straight to MainActivity; otherwise
 * the form input is checked locally and sent through mApiImpl.userLogin. LoginListener saves the
 * returned user and enterprise fields into Settings as strings and opens MainActivity for a
 * result. When MainActivity returns RESULT_OK this activity also finishes, so the login screen
 * does not stay behind it.
 */
package com.quasanix.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quasanix.business.R;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.User;
import com.quasanix.business.util.Settings;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_account_number;
	private EditText et_password;
	private LoginListener mLoginListener;
	private String account_number;
	private String password;
	/**
	 * Request code matched in onActivityResult.
	 */
	private static final int MAIN_ACTIVITY = 0;
	private Settings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = new Settings(context);
		// A stored id counts as a saved session. The layout below is still built, so the form is
		// ready if MainActivity returns without RESULT_OK.
		if (!TextUtils.isEmpty(settings.getUserInfo("id"))) {
			startActivityForResult(new Intent(context, MainActivity.class),
					MAIN_ACTIVITY);
		}
		setContentView(R.layout.activity_login);
		et_account_number = (EditText) findViewById(R.id.et_account_number);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.tv_login).setOnClickListener(this);
		mLoginListener = new LoginListener();
		// WelcomeActivity is started on every creation, after the MainActivity launch above.
		startActivity(new Intent(context, WelcomeActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			account_number = et_account_number.getText().toString().trim();
			password = et_password.getText().toString().trim();
			// Checks run in order: empty, then account length, then password length. Example:
			// account "12345" fails the 11-character check. An 11-character account with password
			// "abc12" fails the 6-character check. Longer values pass, and only then is the
			// request sent.
			if (TextUtils.isEmpty(account_number)
					|| TextUtils.isEmpty(password)) {
				Toast.makeText(context, "手机号或密码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (account_number.length() < 11) {
					Toast.makeText(context, "手机号位数有误", Toast.LENGTH_SHORT).show();
				} else {
					if (password.length() < 6) {
						Toast.makeText(context, "密码不能少于6位字母数字",
								Toast.LENGTH_SHORT).show();
					} else {
						showPD();
						mApiImpl.userLogin(account_number, password,
								mLoginListener);
					}
				}
			}
			break;
		}
	}

	private class LoginListener implements ApiResponseListener<User> {

		@Override
		public void onSuccess(User data) {
			if ("success".equals(data.getResult())) {
				// InterestDetailActivity reads "id" back and parses "eid" as an integer; numeric
				// fields are stored via String.valueOf.
				settings.modifyUserInfo("id", data.getUid());
				settings.modifyUserInfo("attentionCount",
						data.getAttentionCount());
				settings.modifyUserInfo("enterName", data.getEnterName());
				settings.modifyUserInfo("logo", data.getLogo());
				settings.modifyUserInfo("star", data.getStar());
				settings.modifyUserInfo("eid",
						String.valueOf(data.getEid()));
				settings.modifyUserInfo("totalProductOrder",
						String.valueOf(data.getTotalProductOrder()));
				settings.modifyUserInfo("totalVoucherOrder",
						String.valueOf(data.getTotalVoucherOrder()));
				startActivityForResult(new Intent(context,
						MainActivity.class), MAIN_ACTIVITY);
			} else if ("failure".equals(data.getResult())) {
				Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
			} else if ("noUser".equals(data.getResult())) {
				Toast.makeText(context, "账号或密码错误", Toast.LENGTH_SHORT).show();
			} else if ("noEnterprise".equals(data.getResult())) {
				Toast.makeText(context, "无此商家", Toast.LENGTH_SHORT).show();
			} else if ("enterStateWrong".equals(data.getResult())) {
				Toast.makeText(context, "账号异常", Toast.LENGTH_SHORT).show();
			} else if ("userlock".equals(data.getResult())) {
				Toast.makeText(context, "账号被锁定", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, data.getResult(), Toast.LENGTH_SHORT)
						.show();
			}
			// The dialog is closed after the toast or launch on every result branch.
			dismissPD();

		}

		@Override
		public void onFailure(String msg) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			dismissPD();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case MAIN_ACTIVITY:
			// MainActivity sets RESULT_OK only when exit is confirmed by a second back press, so
			// exiting closes this screen too; other returns leave the form showing.
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		}
	}
}
