/*
 * Shows a web page whose toolbar title and address are picked by the integer "urlType" extra, with
 * the address taken from the "url" extra. While the page loads, the WebChromeClient progress
 * callback switches between showPD and dismissPD, and the back icon closes the activity.
 */
package com.quasanix.business.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quasanix.business.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_actionbar_title;
	private WebView wv;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		tv_actionbar_title = (TextView) findViewById(R.id.tv_actionbar_title);
		pd.setMessage("页面加载中...");
		wv = (WebView) findViewById(R.id.wv);
		WebSettings mWebSettings = wv.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadsImagesAutomatically(true);
		// Caching is turned off, so each open of this screen fetches the page again instead of
		// showing a stored copy.
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Setting a plain WebViewClient keeps link navigation inside this WebView.
		wv.setWebViewClient(new WebViewClient());
		wv.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress runs from 0 to 100, so any value below 100 means loading is still under
				// way; for example, 40 calls showPD and 100 calls dismissPD.
				if (newProgress < 100) {
					showPD();
				} else {
					dismissPD();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		String url = "";
		// A missing extra reads as -1, and so does any value outside 0 to 3. In that case no case
		// matches, the title is left as the layout set it, and url keeps its initial value.
		switch (getIntent().getIntExtra("urlType",-1)) {
		case 0:
			tv_actionbar_title.setText("秒趣公告");
			url = getIntent().getStringExtra("url");
			break;
		case 1:
			tv_actionbar_title.setText("新手指导");
			url = getIntent().getStringExtra("url");
			break;
		case 2:
			tv_actionbar_title.setText("帮助反馈");
			url = getIntent().getStringExtra("url");
			break;
		case 3:
			tv_actionbar_title.setText("联系我们");
			url = getIntent().getStringExtra("url");
			break;
		}
		wv.loadUrl(url);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
