/*
 * Shows two finance totals for the stored user and enterprise and opens a detail list from any of
 * four buttons. onCreate shows the progress dialog and requests the totals.
 * GetFinanceInfoListListener writes the two returned strings into the unsettled and settled views
 * and closes the dialog. Each button starts FinanceInfoDetailActivity with its own pair of "type"
 * and "state" extras.
 */
package com.quasanix.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quasanix.business.R;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.All;
import com.quasanix.business.util.Settings;

public class FinanceInfoActivity  extends BaseActivity implements View.OnClickListener{

	private TextView tv_nosettle,tv_settle;
	private GetFinanceInfoListListener mGetFinanceInfoListListener;
	private Settings settings;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_finance);
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		tv_nosettle = (TextView) findViewById(R.id.tv_nosettle);
		tv_settle = (TextView) findViewById(R.id.tv_settle);
		
		mGetFinanceInfoListListener = new GetFinanceInfoListListener();
		
		findViewById(R.id.tv_nosettle_product).setOnClickListener(this);
		findViewById(R.id.tv_nosettle_coupon).setOnClickListener(this);
		findViewById(R.id.tv_settle_product).setOnClickListener(this);
		findViewById(R.id.tv_settle_coupon).setOnClickListener(this);
		
		settings = new Settings(context);
		
		showPD();
		// Integer.parseInt throws NumberFormatException unless the stored "eid" value is a decimal
		// integer string.
		mApiImpl.getFinance(settings.getUserInfo("id"), Integer.parseInt(settings.getUserInfo("eid")), mGetFinanceInfoListListener);
	}
	
	@Override
	public void onClick(View v) {
		// The four buttons give four distinct pairs: type 16 or 15, each with state 0 or 2.
		// FinanceInfoDetailActivity reads these numbers to pick its titles and to filter its
		// requests.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_nosettle_product:
			intent = new Intent(context,FinanceInfoDetailActivity.class);
			intent.putExtra("type", 16);
			intent.putExtra("state",0);
			startActivity(intent);
			break;
		case R.id.tv_nosettle_coupon:
			intent = new Intent(context,FinanceInfoDetailActivity.class);
			intent.putExtra("type", 15);
			intent.putExtra("state",0);
			startActivity(intent);
			break;
		case R.id.tv_settle_product:
			intent = new Intent(context,FinanceInfoDetailActivity.class);
			intent.putExtra("type", 16);
			intent.putExtra("state",2);
			startActivity(intent);
			break;
		case R.id.tv_settle_coupon:
			intent = new Intent(context,FinanceInfoDetailActivity.class);
			intent.putExtra("type", 15);
			intent.putExtra("state",2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private class GetFinanceInfoListListener implements ApiResponseListener<All>{

		@Override
		public void onSuccess(All info) {
			// On any result other than "success", both totals keep the text from the layout and
			// only the dialog is closed.
			if("success".equals(info.getResult())){
				tv_nosettle.setText(info.getaString());
				tv_settle.setText(info.getbString());
			}
			
			dismissPD();
		}

		@Override
		public void onFailure(String error) {
			Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
			dismissPD();
		}
		
	}
	
	
}
