/*
 * Opens the shop info screen from the home tab and checks every field against the server's
 * merchant fixture.
 */
package com.quasanix.business;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quasanix.business.activity.MainActivity;
import com.quasanix.business.activity.ShopInfoActivity;

import org.junit.Test;

public class ShopInfoTest extends AppTestCase {

	@Test
	public void showsShopFromServer() {
		MainActivity main = login();
		tab(main, 0).findViewById(R.id.tv_info).performClick();
		View shop = screen(openNext(ShopInfoActivity.class));
		// The phone label acts as the gate: once it fills, the other fields from the same response
		// are read directly.
		waitForText(shop, R.id.tv_tel, "010-66668888");
		assertEquals("秒趣测试商家", text(shop, R.id.tv_name));
		assertEquals("北京市", text(shop, R.id.tv_province));
		assertEquals("北京市", text(shop, R.id.tv_city));
		assertEquals("朝阳区建国路88号", text(shop, R.id.tv_addr));
		assertEquals("餐饮美食", text(shop, R.id.tv_one));
		assertEquals("快餐小吃", text(shop, R.id.tv_two));
		assertEquals("116.46", text(shop, R.id.tv_longitude));
		assertEquals("39.91", text(shop, R.id.tv_latitude));
		assertEquals("本店主营(快餐) 欢迎光临!", text(shop, R.id.tv_intro));
	}
}
