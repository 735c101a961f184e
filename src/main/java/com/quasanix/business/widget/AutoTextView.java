package com.quasanix.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.quasanix.business.R;

/**
 * Notice banner showing one line at a time; each new line slides in from below.
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	private Animation mInUp = createAnimation(1, 0);
	private Animation mOutUp = createAnimation(0, -1);

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
	}

	private Animation createAnimation(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(300);
		return animation;
	}

	@Override
	public View makeView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_notice, this, false);
	}

	/**
	 * Prepares the upward switch for the next setText.
	 */
	public void next() {
		if (getInAnimation() != mInUp) {
			setInAnimation(mInUp);
			setOutAnimation(mOutUp);
		}
	}
}
