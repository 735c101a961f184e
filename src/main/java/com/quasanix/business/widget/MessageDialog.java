/*
 * A dialog with a title, a message and up to two text buttons, built from a fixed layout resource
 * and sized against the screen width. Callers fill it through the setters before showing it; each
 * button runs only the caller's listener, so closing the dialog on a tap is up to that listener.
 */
package com.quasanix.business.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quasanix.business.R;

/**
 * 一个标准的信息弹窗类
 */
public class MessageDialog extends Dialog {

    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mNegativeTv;
    private TextView mPositiveTv;
    private DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    private boolean isStay;//是否留下，若留下，点击返回按钮无响应

    public MessageDialog(Activity activity) {
        super(activity);
        View v = getLayoutInflater().inflate(R.layout.dialog_message, null);
        mTitleTv = (TextView) v.findViewById(R.id.tv_title);
        mMessageTv = (TextView) v.findViewById(R.id.tv_message);
        mNegativeTv = (TextView) v.findViewById(R.id.tv_negative);
        mPositiveTv = (TextView) v.findViewById(R.id.tv_positive);
        // With the title bar removed, setTitle below writes to the layout's own text view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(v);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Leaves 50 dp on each side: a 1080 px screen at density 3 gives a dialog 780 px wide.
        lp.width = (int) (mDisplayMetrics.widthPixels - 100 * mDisplayMetrics.density);
        // Taps outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isStay) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setStay(boolean stay) {
        isStay = stay;
    }

    /**
     * Overloads Dialog's title setter with a String version that fills the layout's title view,
     * not the window title.
     */
    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setMessage(String message) {
        mMessageTv.setText(message);
    }

    public void setNegativeButtonListener(View.OnClickListener negativeButtonListener) {
        // Setting a listener also shows the button; a later setNegativeButtonVisibility can hide
        // it again.
        mNegativeTv.setVisibility(View.VISIBLE);
        mNegativeTv.setOnClickListener(negativeButtonListener);
    }

    public void setPositiveButtonListener(View.OnClickListener positiveButtonListener) {
        mPositiveTv.setVisibility(View.VISIBLE);
        mPositiveTv.setOnClickListener(positiveButtonListener);
    }

    public void setNegativeButtonText(String text) {
        mNegativeTv.setText(text);
    }

    public void setPositiveButtonText(String text) {
        mPositiveTv.setText(text);
    }

    public void setNegativeButtonVisibility(int visibility) {
        mNegativeTv.setVisibility(visibility);
    }

    public void setPositiveButtonVisibility(int visibility) {
        mPositiveTv.setVisibility(visibility);
    }

}
