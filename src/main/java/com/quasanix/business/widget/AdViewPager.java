/*
 * Shows a banner of pages in a ViewPager, with a row of clickable dot indicators laid over its
 * bottom edge, and can advance the pages on a timer. For endless looping, callers pass their data
 * through handleAdImgResource or handleAdImgUrl before setAdapter: these put a copy of the last
 * item in front and of the first at the end, and set the looping flag that setAdapter, the
 * handler, the dots and the click mapping all read. The pager's scroll callbacks drive the rest:
 * when a scroll settles they schedule the next advance and, in looping mode, jump without
 * animation off a copy onto the real page. Touches, dot clicks and the timer all work through one
 * Handler, and a Scroller swapped into the pager sets how long each slide takes.
 */
package com.quasanix.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.quasanix.business.R;

import java.lang.reflect.Field;

public class AdViewPager extends RelativeLayout implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Serves both as the anchor for the dots' ALIGN_BOTTOM rule and, in onClick, to tell a pager
     * tap from a dot tap; dot ids run from 1 upward.
     */
    private static final int VIEW_PAGER_ID = 100;

    /**
     * Message codes for ViewPagerHandler: the first two jump without animation off a padding copy,
     * and the third advances one page.
     */
    private static final int GO_TO_FIRST = 0;
    private static final int GO_TO_LAST = 1;
    private static final int AUTO_SKIP = 2;

    private LinearLayout mDotsLayout;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private Handler mHandler;
    private Context mContext;
    /**
     * True while the pager rests on a page with no pixel offset, as set in onPageScrolled; a touch
     * only counts as a tap then.
     */
    private boolean mSelected = true;
    /**
     * Null until an animation duration is given by attribute or setter; when present, every
     * duration change goes through it.
     */
    private ViewPagerScroller mViewPagerScroller;

    private DisplayMetrics mDisplayMetrics;
    private float mWidthHeightRatio;
    private int mDotImgNormalId;
    private int mDotImgCheckedId;
    private int mDotLeftPadding;
    private int mDotTopPadding;
    private int mDotRightPadding;
    private int mDotBottomPadding;
    private int mDotLeftMargin;
    private int mDotTopMargin;
    private int mDotRightMargin;
    private int mDotBottomMargin;
    /**
     * Delay in ms between automatic page changes; at zero or less, auto-advance is never
     * scheduled.
     */
    private int mAutoSkipTime;
    /**
     * Slide duration put back onto the scroller each time the pager settles; touches and dot
     * clicks set their own durations in between.
     */
    private int mAnimationDuration;

    public AdViewPager(Context context) {
        this(context, null);
    }

    public AdViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dimensions come back in pixels, unlike the dp values the setters take.
        if (attrs != null) {
            // Attributes missing from the layout fall back to 0, which means no ratio, no dot
            // images, no auto-advance and no custom scroller.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdViewPager);
            mWidthHeightRatio = ta.getFloat(R.styleable.AdViewPager_widthHeightRatio, 0);
            mDotImgNormalId = ta.getResourceId(R.styleable.AdViewPager_dotNormalSrc, 0);
            mDotImgCheckedId = ta.getResourceId(R.styleable.AdViewPager_dotCheckedSrc, 0);
            // A positive dotPadding wins over the four per-side values, which are read only when
            // it is zero or absent.
            int padding = (int) ta.getDimension(R.styleable.AdViewPager_dotPadding, 0);
            if (padding > 0) {
                mDotLeftPadding = padding;
                mDotTopPadding = padding;
                mDotRightPadding = padding;
                mDotBottomPadding = padding;
            } else {
                mDotLeftPadding = (int) ta.getDimension(R.styleable.AdViewPager_dotLeftPadding, 0);
                mDotTopPadding = (int) ta.getDimension(R.styleable.AdViewPager_dotTopPadding, 0);
                mDotRightPadding = (int) ta.getDimension(R.styleable.AdViewPager_dotRightPadding, 0);
                mDotBottomPadding = (int) ta.getDimension(R.styleable.AdViewPager_dotBottomPadding, 0);
            }
            // dotMargin follows the same rule as dotPadding: a positive value sets all four sides.
            int margin = (int) ta.getDimension(R.styleable.AdViewPager_dotMargin, 0);
            if (margin > 0) {
                mDotLeftMargin = margin;
                mDotTopMargin = margin;
                mDotRightMargin = margin;
                mDotBottomMargin = margin;
            } else {
                mDotLeftMargin = (int) ta.getDimension(R.styleable.AdViewPager_dotLeftMargin, 0);
                mDotTopMargin = (int) ta.getDimension(R.styleable.AdViewPager_dotTopMargin, 0);
                mDotRightMargin = (int) ta.getDimension(R.styleable.AdViewPager_dotRightMargin, 0);
                mDotBottomMargin = (int) ta.getDimension(R.styleable.AdViewPager_dotBottomMargin, 0);
            }
            mAutoSkipTime = ta.getInt(R.styleable.AdViewPager_autoSkipTime, 0);
            mAnimationDuration = ta.getInt(R.styleable.AdViewPager_animationDuration, 0);
            ta.recycle();
        }
        mContext = context;
        // Screen metrics are read once here; the ratio height and the dp conversions in the
        // setters all use them.
        mDisplayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Attributes have to be parsed first: initViewPager reads the ratio and the animation
        // duration, and initDotsLayout reads the dot margins.
        initViewPager();
        initDotsLayout();
    }

    private void initViewPager() {
        mViewPager = new ViewPager(mContext);
        mViewPager.setId(VIEW_PAGER_ID);
        LayoutParams lp;
        // Height follows the screen width, not the view's: a 1080 px wide screen with ratio 2
        // gives a 540 px tall pager. Without a ratio the pager fills the layout.
        if (mWidthHeightRatio > 0) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (mDisplayMetrics.widthPixels / mWidthHeightRatio));
        } else {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        mViewPager.setLayoutParams(lp);
        addView(mViewPager);
        // The scroller is installed here only when the attribute gave a duration; otherwise
        // setAnimationDuration installs it later.
        if (mAnimationDuration > 0) {
            mViewPagerScroller = new ViewPagerScroller(mContext, new LinearInterpolator(), mViewPager);
        }
    }

    private void initDotsLayout() {
        mDotsLayout = new LinearLayout(mContext);
        // Centred and pinned to the pager's bottom edge; only vertical margins go on the row,
        // while left and right margins go on each dot.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, VIEW_PAGER_ID);
        lp.topMargin = mDotTopMargin;
        lp.bottomMargin = mDotBottomMargin;
        mDotsLayout.setLayoutParams(lp);
        mDotsLayout.setGravity(Gravity.CENTER_VERTICAL);
        mDotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mDotsLayout);
    }

    private void initDots(int size) {
        // Rebuilt on each setAdapter, so changed dot images, paddings and margins take effect
        // then.
        mDotsLayout.removeAllViews();
        LayoutParams dotsLp = (LayoutParams) mDotsLayout.getLayoutParams();
        dotsLp.topMargin = mDotTopMargin;
        dotsLp.bottomMargin = mDotBottomMargin;
        mDotsLayout.setLayoutParams(dotsLp);
        // With one page or none, or without both images, no dots are shown, though the row margins
        // above are still refreshed.
        if (size <= 1 || mDotImgCheckedId == 0 || mDotImgNormalId == 0) return;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = mDotLeftMargin;
        lp.rightMargin = mDotRightMargin;
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(mContext);
            // The first dot starts checked, matching page 1 in looping mode and page 0 otherwise.
            if (i == 0)
                iv.setImageResource(mDotImgCheckedId);
            else
                iv.setImageResource(mDotImgNormalId);
            // Ids start at 1 so that onClick can map a dot to its page; with looping pages the id
            // equals the page index.
            iv.setId(i + 1);
            iv.setPadding(mDotLeftPadding, mDotTopPadding, mDotRightPadding, mDotBottomPadding);
            iv.setLayoutParams(lp);
            iv.setOnClickListener(this);
            mDotsLayout.addView(iv);
        }
    }

    /**
     * Pads the ids for looping: [A,B,C] becomes [C,A,B,C,A], so swiping past either end lands on a
     * copy that onPageScrolled swaps for the real page. One item or none is returned as is and
     * turns looping off. Call it before setAdapter, which reads the flag.
     */
    public int[] handleAdImgResource(int[] drawableIds) {
        if (drawableIds.length > 1) {
            int[] array = new int[drawableIds.length + 2];
            for (int i = 0; i < array.length; i++) {
                if (i == 0)
                    array[i] = drawableIds[drawableIds.length - 1];
                else if (i == array.length - 1)
                    array[i] = drawableIds[0];
                else
                    array[i] = drawableIds[i - 1];
            }
            mRecycled = true;
            return array;
        } else {
            mRecycled = false;
            return drawableIds;
        }
    }

    /**
     * Same padding and flag as handleAdImgResource, applied to image URLs.
     */
    public String[] handleAdImgUrl(String[] urls) {
        if (urls.length > 1) {
            String[] array = new String[urls.length + 2];
            for (int i = 0; i < array.length; i++) {
                if (i == 0)
                    array[i] = urls[urls.length - 1];
                else if (i == array.length - 1)
                    array[i] = urls[0];
                else
                    array[i] = urls[i - 1];
            }
            mRecycled = true;
            return array;
        } else {
            mRecycled = false;
            return urls;
        }
    }

    /**
     * Set by the two handle methods and read when setAdapter builds the handler and the dots; a
     * change made later does not reach an existing handler.
     */
    private boolean mRecycled = false;

    public void setAdapter(PagerAdapter adapter) {
        // A null adapter is ignored and the current one stays.
        if (adapter == null) return;
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        // A later call replaces the earlier adapter: its pending messages go with it.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        mHandler = new ViewPagerHandler(mViewPager, adapter, mRecycled);
        if (mRecycled) {
            // In looping mode page 0 is the copy of the last item, so the real first page is 1 and
            // the dot count leaves out the two copies.
            mViewPager.setCurrentItem(1);
            initDots(adapter.getCount() - 2);
        } else {
            initDots(adapter.getCount());
        }
        // Removing first keeps repeated setAdapter calls from registering this listener twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setOnTouchListener(new OnTouchListener() {
            private float x;
            private float y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false below, so the pager still receives every event and scrolls as
                // usual.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing cancels auto-advance so the page does not move under the
                        // finger.
                        if (mHandler.hasMessages(AUTO_SKIP)) {
                            mHandler.removeMessages(AUTO_SKIP);
                        }
                        x = event.getX();
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Movement under 5 px on both axes while settled is treated as a tap.
                        // Anything else, or a cancel, is a drag, which settles over 500 ms.
                        // Either way auto-advance is scheduled again.
                        if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - x) < 5 && Math.abs(event.getY() - y) < 5 && mSelected) {
                            v.performClick();
                        } else if (mViewPagerScroller != null) {
                            mViewPagerScroller.setAnimationDuration(500);
                        }
                        if (!mHandler.hasMessages(AUTO_SKIP) && mAutoSkipTime > 0)
                            mHandler.sendEmptyMessageDelayed(AUTO_SKIP, mAutoSkipTime);
                        break;
                }
                return false;
            }
        });
    }

    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Holds a single listener, and each call replaces the previous one. The pager's callbacks are
     * passed on to it after this class has handled them.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        // Null is ignored; true asks the pager to draw its pages in reverse order while the
        // transformer runs.
        if (transformer != null)
            mViewPager.setPageTransformer(true, transformer);
    }

    private AdapterView.OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Making this the pager's click listener lets performClick in the touch listener reach
        // onClick with the pager's id. A null listener leaves any earlier one in place.
        if (listener != null) {
            mItemClickListener = listener;
            mViewPager.setOnClickListener(this);
        }
    }

    /**
     * Takes effect at once, unlike the dot setters; as in the constructor, the height is the
     * screen width divided by the ratio.
     */
    public void setWidthHeightRatio(float ratio) {
        LayoutParams lp = (LayoutParams) mViewPager.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = (int) (mDisplayMetrics.widthPixels / ratio);
        mViewPager.setLayoutParams(lp);
    }

    public void setDotImgId(int dotImgNormalId, int dotImgCheckedId) {
        // A zero for either id means no dots at the next setAdapter, and onPageSelected then
        // leaves the dots alone.
        mDotImgNormalId = dotImgNormalId;
        mDotImgCheckedId = dotImgCheckedId;
    }

    public void setDotVisibility(int visibility) {
        mDotsLayout.setVisibility(visibility);
    }

    /**
     * Values are in dp and are converted with the screen density. Like setDotImgId and the
     * margins, they only take effect when setAdapter rebuilds the dots.
     */
    public void setDotPadding(int left, int top, int right, int bottom) {
        mDotLeftPadding = (int) (left * mDisplayMetrics.density);
        mDotTopPadding = (int) (top * mDisplayMetrics.density);
        mDotRightPadding = (int) (right * mDisplayMetrics.density);
        mDotBottomPadding = (int) (bottom * mDisplayMetrics.density);
    }

    public void setDotMargin(int left, int top, int right, int bottom) {
        // Same dp conversion as setDotPadding: at density 3 a margin of 4 becomes 12 px. Top and
        // bottom go on the dot row, left and right on each dot.
        mDotLeftMargin = (int) (left * mDisplayMetrics.density);
        mDotTopMargin = (int) (top * mDisplayMetrics.density);
        mDotRightMargin = (int) (right * mDisplayMetrics.density);
        mDotBottomMargin = (int) (bottom * mDisplayMetrics.density);
    }

    public void setAutoSkipTime(int autoSkipTime) {
        // Read each time auto-advance is scheduled, so it applies from the next scheduling on.
        mAutoSkipTime = autoSkipTime;
    }

    public void setAnimationDuration(int animationDuration) {
        // Installs the custom scroller on first use; the value reaches it when the pager next
        // settles.
        if (mViewPagerScroller == null)
            mViewPagerScroller = new ViewPagerScroller(mContext, new LinearInterpolator(), mViewPager);
        mAnimationDuration = animationDuration;
    }

    public void startAutoSkip() {
        // Without an adapter there is no handler yet, so nothing is scheduled; the hasMessages
        // check avoids queuing a second advance.
        if (mAdapter != null && mAutoSkipTime > 0 && !mHandler.hasMessages(AUTO_SKIP))
            mHandler.sendEmptyMessageDelayed(AUTO_SKIP, mAutoSkipTime);
    }

    public void stopAutoSkip() {
        if (mAdapter != null && mHandler.hasMessages(AUTO_SKIP))
            mHandler.removeMessages(AUTO_SKIP);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero pixel offset means the pager rests exactly on a page.
        if (positionOffsetPixels == 0) {
            mSelected = true;
            if (mViewPagerScroller != null) {
                mViewPagerScroller.setAnimationDuration(mAnimationDuration);
            }
            // Every settle schedules the next advance, which is how auto-advance keeps going after
            // each AUTO_SKIP.
            if (!mHandler.hasMessages(AUTO_SKIP) && mAutoSkipTime > 0)
                mHandler.sendEmptyMessageDelayed(AUTO_SKIP, mAutoSkipTime);
            // On a padding copy, position 0 (the copy of the last item) jumps to the real last
            // page, and the final position (the copy of the first) jumps to page 1. With 3 items
            // and 5 pages, settling on page 4 jumps to page 1.
            if (mRecycled) {
                if (position == 0) {
                    mHandler.sendEmptyMessage(GO_TO_LAST);
                } else if (position == mAdapter.getCount() - 1) {
                    mHandler.sendEmptyMessage(GO_TO_FIRST);
                }
            }
        } else {
            // While a scroll is in progress, no advance may stay pending.
            if (mHandler.hasMessages(AUTO_SKIP))
                mHandler.removeMessages(AUTO_SKIP);
            mSelected = false;
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mDotsLayout != null && mDotImgCheckedId != 0 && mDotImgNormalId != 0) {
            if (mRecycled) {
                // In looping mode the dot index is the page minus 1, and a copy checks the dot of
                // the item it duplicates; with 5 pages, page 0 checks the last dot and page 2
                // checks dot 1.
                if (position == 0) {
                    ((ImageView) mDotsLayout.getChildAt(mDotsLayout.getChildCount() - 1)).setImageResource(mDotImgCheckedId);
                    ((ImageView) mDotsLayout.getChildAt(0)).setImageResource(mDotImgNormalId);
                } else if (position == mAdapter.getCount() - 1) {
                    ((ImageView) mDotsLayout.getChildAt(0)).setImageResource(mDotImgCheckedId);
                    ((ImageView) mDotsLayout.getChildAt(mDotsLayout.getChildCount() - 1)).setImageResource(mDotImgNormalId);
                } else {
                    for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                        if (i == position - 1)
                            ((ImageView) mDotsLayout.getChildAt(i)).setImageResource(mDotImgCheckedId);
                        else
                            ((ImageView) mDotsLayout.getChildAt(i)).setImageResource(mDotImgNormalId);
                    }
                }
            } else {
                // Without looping, the dot index equals the page index.
                for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                    if (i == position)
                        ((ImageView) mDotsLayout.getChildAt(i)).setImageResource(mDotImgCheckedId);
                    else
                        ((ImageView) mDotsLayout.getChildAt(i)).setImageResource(mDotImgNormalId);
                }
            }
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Static, so pending messages hold only the pager and adapter given to it, not this layout.
     */
    private static class ViewPagerHandler extends Handler {

        private ViewPager mViewPager;
        private PagerAdapter mAdapter;
        private boolean mRecycled;

        public ViewPagerHandler(ViewPager viewPager, PagerAdapter adapter, boolean recycled) {
            mViewPager = viewPager;
            mAdapter = adapter;
            mRecycled = recycled;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GO_TO_FIRST:
                    // Jumps without animation to page 1, the real first item.
                    mViewPager.setCurrentItem(1, false);
                    break;
                case GO_TO_LAST:
                    // With 5 pages (3 items plus two copies) this lands on page 3, the real last
                    // item.
                    mViewPager.setCurrentItem(mAdapter.getCount() - 2, false);
                    break;
                case AUTO_SKIP:
                    int count = mAdapter.getCount();
                    // A single page never moves. The handler does not reschedule itself: the next
                    // advance is queued when the pager settles.
                    if (count > 1) {
                        int currentItem = mViewPager.getCurrentItem();
                        if (mRecycled) {
                            // Moving onto the trailing copy is expected, as onPageScrolled then
                            // jumps to page 1; without looping, the last page wraps to 0.
                            mViewPager.setCurrentItem(currentItem + 1);
                        } else {
                            if (currentItem == count - 1)
                                mViewPager.setCurrentItem(0);
                            else
                                mViewPager.setCurrentItem(currentItem + 1);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reached from the pager only through performClick in the touch listener, since
        // setOnItemClickListener made this the pager's click listener.
        if (v.getId() == VIEW_PAGER_ID) {
            int item = ((ViewPager) v).getCurrentItem();
            // Children are not kept in page order: the page in sight is the one at the scroll
            // offset, as a tap only counts while the pager is settled.
            View page = null;
            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                if (mViewPager.getChildAt(i).getLeft() == v.getScrollX()) page = mViewPager.getChildAt(i);
            }
            // Reports the data position, so in looping mode page 1 is item 0; the parent is null
            // and the page index is passed as the id.
            mItemClickListener.onItemClick(null, page, mRecycled ? item - 1 : item, item);
        } else {
            // A dot tap gets a 200 ms slide and drops the pending advance; the next one is queued
            // when the pager settles.
            if (mViewPagerScroller != null) {
                mViewPagerScroller.setAnimationDuration(200);
            }
            if (mHandler.hasMessages(AUTO_SKIP) && mAutoSkipTime > 0)
                mHandler.removeMessages(AUTO_SKIP);
            if (mRecycled) {
                // Dot ids start at 1 and looping pages are offset by one, so id 2 is page 2 in
                // looping mode and page 1 otherwise.
                mViewPager.setCurrentItem(v.getId());
            } else {
                mViewPager.setCurrentItem(v.getId() - 1);
            }
        }
    }

    /**
     * Replaces the pager's private scroller by reflection, so every page slide uses
     * mAnimationDuration instead of the pager's own timing.
     */
    private class ViewPagerScroller extends Scroller {

        private int mAnimationDuration;

        public ViewPagerScroller(Context context, Interpolator interpolator, ViewPager viewPager) {
            super(context, interpolator);
            // If the field cannot be set, the error is printed, the pager keeps its own scroller
            // and the durations have no effect.
            try {
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                mScroller.set(viewPager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration the pager asks for is ignored here and in the overload below.
            super.startScroll(startX, startY, dx, dy, mAnimationDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mAnimationDuration);
        }

        public void setAnimationDuration(int duration) {
            mAnimationDuration = duration;
        }
    }
}
