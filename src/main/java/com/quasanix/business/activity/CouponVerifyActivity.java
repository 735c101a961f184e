/*
 * Sends a coupon verification code for the stored user and enterprise and reports the outcome in a
 * toast. onCreate opens the soft keyboard on the input field. Pressing the verify view sends the
 * trimmed code. VerifyListener maps each result string from the server to its own message.
 */
package com.quasanix.business.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quasanix.business.R;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;

public class CouponVerifyActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_input;
	private TextView tv_verify;
	private VerifyListener mVerifyListener;
	private Settings settings;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_coupon_verify);
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_verify = (TextView) findViewById(R.id.tv_verify);
		tv_verify.setOnClickListener(this);
		
		et_input = (EditText) findViewById(R.id.et_input);
		
		// Delayed by 100 ms so the EditText is attached before the keyboard is requested. This
		// runs on the UI thread, with no thread of its own.
		et_input.postDelayed(new Runnable() {public void run() {
			InputMethodManager mInputMethodManager = (InputMethodManager) et_input.getContext().getSystemService(INPUT_METHOD_SERVICE);  
			mInputMethodManager.showSoftInput(et_input, 0);  
		}  }, 100);
		
		mVerifyListener = new VerifyListener();
		settings = new Settings(context);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_verify:
			String vcode = et_input.getText().toString().trim();
			// Input is trimmed first, so text made only of whitespace counts as empty; it shows a
			// prompt and sends no request.
			if(TextUtils.isEmpty(vcode)){
				Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
			}else{
				showPD();
				// The verify view is made unclickable while a request is pending, so repeated taps
				// cannot send the same code twice; both callbacks make it clickable again.
				tv_verify.setClickable(false);
				// Integer.parseInt throws NumberFormatException unless the stored "eid" value is a
				// decimal integer string.
				mApiImpl.verifyCoupon(vcode, settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), mVerifyListener);
			}
			break;
		default:
			break;
		}
	}
	
	private class VerifyListener implements ApiResponseListener<All>{

		@Override
		public void onSuccess(All info) {
			if("success".equals(info.getResult())){
				Toast.makeText(context, "验证成功", Toast.LENGTH_SHORT).show();
				// The field is cleared only on "success", so after any other result the code stays
				// there to be corrected and sent again.
				et_input.setText("");
			}else if("failure".equals(info.getResult())){
				Toast.makeText(context, "验证失败", Toast.LENGTH_SHORT).show();
			}else if("noUser".equals(info.getResult())){
				Toast.makeText(context, "账号或密码错误", Toast.LENGTH_SHORT).show();
			}else if("noEnterprise".equals(info.getResult())){
				Toast.makeText(context, "无此商家", Toast.LENGTH_SHORT).show();
			}else if("enterStateWrong".equals(info.getResult())){
				Toast.makeText(context, "账号异常", Toast.LENGTH_SHORT).show();
			}else if("noVouchers".equals(info.getResult())){
				Toast.makeText(context, "验证码有误", Toast.LENGTH_SHORT).show();
			}else if("isVerification".equals(info.getResult())){
				Toast.makeText(context, "此代金券已经验证过", Toast.LENGTH_SHORT).show();
			}else{
				// A result string with no matching branch is shown to the user as it was received.
				Toast.makeText(context, info.getResult(), Toast.LENGTH_SHORT).show();
			}
			
			tv_verify.setClickable(true);
			dismissPD();
		}

		@Override
		public void onFailure(String error) {
			// On failure the error string passed to the listener is shown as it is, and the verify
			// view becomes clickable again.
			Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
			tv_verify.setClickable(true);
			dismissPD();
		}
		
	}
	
}
