/*
 * Shows the signed-in merchant's profile in two stages. loadData first fills the avatar, name,
 * follower count and star rating from values cached in Settings, then asks mApiImpl for the shop
 * details. GetShopInfoListener writes the phone, address, coordinate and introduction fields from
 * the reply and closes the progress dialog that loadData opened, whatever the outcome.
 */
package com.quasanix.business.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasanix.business.R;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;

//商家资料
public class ShopInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private SimpleDraweeView sdv_head;
	
	private Settings settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_info);
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		settings=new Settings(context);
		
		initView();
		
		loadData();
	}
	private void initView() {
//		商家头像
		sdv_head = (SimpleDraweeView) findViewById(R.id.sdv_head);
		
	// 动态获取手机屏幕大小，给商家头像赋宽度
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		// The avatar is made square at one sixth of the screen width, e.g. 1080 pixels gives 180
		// by 180.
		int w = metric.widthPixels / 6;
//		商家头像设置高宽一样
		LinearLayout.LayoutParams sdv_head_lp = (LinearLayout.LayoutParams) sdv_head.getLayoutParams();
		sdv_head_lp.width = w;
		sdv_head_lp.height = w;
	}
	
	private void loadData() {
		showPD();
//	给商家头像设置路径	logo是商家头像、uri是统一资源标示符
		String logo = settings.getUserInfo("logo");
		// An empty logo still sets an empty URI rather than leaving the view untouched.
		if (TextUtils.isEmpty(logo)) {
			sdv_head.setImageURI(Uri.parse(""));
		}else {
			sdv_head.setImageURI(Uri.parse(logo));
		}
//		enterName是商家名
		((TextView) findViewById(R.id.tv_name)).setText(settings.getUserInfo("enterName"));
		((TextView) findViewById(R.id.tv_count)).setText("关注人数："+settings.getUserInfo("attentionCount"));
		((RatingBar) findViewById(R.id.rb_star)).setRating(Float.parseFloat(settings.getUserInfo("star")));
		
		// The cached "star" must parse as a float and "eid" as an int; otherwise the parse throws
		// before this request is made.
		mApiImpl.getShopInfo(Integer.parseInt(settings.getUserInfo("eid")), settings.getUserInfo("id"), new GetShopInfoListener());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	private class GetShopInfoListener implements ApiResponseListener<All> {
		@Override
		public void onSuccess(All response) {
			if ("success".equals(response.getResult())) {
				String value = response.getaString();
				// Each field is written only when its reply value is non-empty, so empty values
				// leave the layout's default text in place.
				if (!TextUtils.isEmpty(value)){
					((TextView) findViewById(R.id.tv_tel)).setText(value);
				}
				value = response.getbString();
				if (!TextUtils.isEmpty(value)){
					((TextView) findViewById(R.id.tv_province)).setText(value);
				}
				value = response.getcString();
				if (!TextUtils.isEmpty(value)){
					((TextView) findViewById(R.id.tv_city)).setText(value);
				}
				value = response.getdString();
				if (!TextUtils.isEmpty(value)){
					((TextView) findViewById(R.id.tv_addr)).setText(value);
				}
				value = response.geteString();
				if (!TextUtils.isEmpty(value)){
					((TextView) findViewById(R.id.tv_one)).setText(value);
				}
				value = response.getfString();
				if (!TextUtils.isEmpty(value)){
					((TextView) findViewById(R.id.tv_two)).setText(value);
				}
				value = response.getgString();
				if (!TextUtils.isEmpty(value)){
					((TextView) findViewById(R.id.tv_longitude)).setText(value);
				}
				value = response.gethString();
				if (!TextUtils.isEmpty(value)){
					((TextView) findViewById(R.id.tv_latitude)).setText(value);
				}
				value = response.getiString();
				if (!TextUtils.isEmpty(value)) {
					char c[] = value.toCharArray();
					
					// 全角字符转半角
					for (int i = 0; i < c.length; i++) {
						// Code 12288 becomes a plain space; codes 65281 to 65374 are shifted down
						// by 65248, so 65281 becomes 33 and 65374 becomes 126, the printable ASCII
						// range.
						if (c[i] == 12288) {
							c[i] = (char) 32;
							continue;
						}
						if (c[i] > 65280 && c[i] < 65375)
							c[i] = (char) (c[i] - 65248);
					}
					
					((TextView) findViewById(R.id.tv_intro)).setText(new String(c));
				}
			}else if ("failure".equals(response.getResult())){
				// Failure codes map to fixed messages (could not get merchant info, no such
				// merchant); any other result text is shown unchanged.
				Toast.makeText(context, "获取商家信息失败", Toast.LENGTH_SHORT).show();
			}else if ("noEnterprise".equals(response.getResult())){
				Toast.makeText(context, "无此商家", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(context, response.getResult(), Toast.LENGTH_SHORT).show();
			}
			// This comes after all branches, so the dialog closes for every result.
			dismissPD();
		}

		@Override
		public void onFailure(String msg) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			dismissPD();
		}
		
	}
}
