/*
 * Pager adapter that makes one Fresco image view per URL, sized to fill the page, and removes it
 * when the pager drops that page. The page count is the array's length, so the array must not be
 * null.
 */
package com.quasanix.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One picture per page for AdViewPager; the URLs come already wrapped by handleAdImgUrl.
 */
public class AdViewPagerAdapter extends PagerAdapter {

	private String[] mUrls;
	private Context mContext;

	public AdViewPagerAdapter(String[] urls, Context context) {
		mUrls = urls;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check matches a
		// view to its page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SimpleDraweeView view = new SimpleDraweeView(mContext);
		view.setImageURI(Uri.parse(mUrls[position]));
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view that instantiateItem added, so it can be removed directly.
		container.removeView((View) object);
	}
}
