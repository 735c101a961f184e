/*
 * Rotates a list of notice texts through an AutoTextView, switching every seven seconds by
 * reposting itself on a Handler. setText supplies the texts with parallel urls and resets the
 * position, and setSwitcher binds the view and its handler. start begins the cycle and
 * onDestroyView stops it. getUrl reports the url of the text currently shown.
 */
package com.quasanix.business.util;

import android.os.Handler;

import com.quasanix.business.widget.AutoTextView;

public class NoticeImpl implements Runnable {

	private static final int SWITCH_TIME = 7000;

	private AutoTextView switcher;

	private Handler handler;

	private CharSequence[] text;
	
	private String[] url;

	/**
	 * Index of the next text to show; it wraps to 0 at the end.
	 */
	private short index;
	
	public void setText(CharSequence[] text,String[] url) {
		this.text = text;
		this.url = url;
		index = 0;
	}
	
	public String getUrl() {
		// index already points past the text currently shown; 0 means none of these items is
		// shown yet.
		if (url != null && url.length > 0 && index > 0) {
			return url[index-1];
		}
		return null;
	}

	public void setSwitcher(AutoTextView switcher) {
		this.switcher = switcher;
		// A view not yet attached has no handler, so a new one is used on the calling thread's
		// looper.
		handler = switcher.getHandler();
		if (handler == null) handler = new Handler(); 
	}

	public void start() {
		// Removing first keeps a second start() call from running two cycles at once.
		handler.removeCallbacks(this);
		handler.post(this);
	}

	public void onDestroyView() {
		// After this, handler is null, so setSwitcher must run again before start().
		handler.removeCallbacks(this);
		handler = null;
		switcher = null;
	}

	private CharSequence nextText() {
		CharSequence text = null;
		if (this.text != null) {
			// Example with 3 texts: showing texts 0, 1 and 2 leaves index at 3. The next call
			// wraps and shows text 0, leaving index at 1, so getUrl returns url[0].
			if (index >= this.text.length) {
				index = 0;
			}
			text = this.text[index];
			++index;
		}
		return text;
	}

	@Override
	public void run() {
		// With no texts, nothing is shown and nothing is reposted, so the cycle ends until start()
		// is called again.
		if (this.text != null && this.text.length > 0) {
			switcher.next();
			switcher.setText(nextText());
			handler.postDelayed(this, SWITCH_TIME);
		}
	}

}
