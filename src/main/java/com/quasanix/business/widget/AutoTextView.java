package com.quasanix.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * Notice banner showing one line at a time; each new line slides in from below.
 */
public class AutoTextView extends TextView {

	private Animation mInUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInUp.setDuration(300);
	}

	/**
	 * Starts the slide for the line that the next setText shows.
	 */
	public void next() {
		startAnimation(mInUp);
	}
}
