/*
 * Extends ListView with a pull-down header and a pull-up footer, both driven by the raw touch
 * stream. Each move grows the header container's height or the footer's bottom margin by the
 * finger delta divided by 1.8. A release either starts a refresh or load-more, or has a Scroller
 * animate the height or margin back, which computeScroll applies frame by frame. mPullRefreshing
 * and mPullLoading stay set until the caller calls stopRefresh or stopLoadMore, and startLoadMore
 * refuses to run while either is set.
 */
package com.quasanix.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.quasanix.business.R;

/**
 * ListView with a pull-to-refresh header, added first so that adapter rows start at position 1,
 * and a load-more footer. Pulling the header past its height and releasing calls onRefresh;
 * pulling up at the bottom, or tapping the footer, calls onLoadMore while load-more is enabled.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	/** Finger movement is divided by this, so the header follows the finger at a slower pace. */
	private static final float OFFSET_RATIO = 1.8f;
	/** How far the footer must be pulled up, in pixels, before a release loads more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Length, in milliseconds, of the animation back to the header's resting height or to a zero
	 * footer margin.
	 */
	private static final int SCROLL_DURATION = 400;
	/**
	 * Tells computeScroll whether the running Scroller drives the header height or the footer
	 * margin. Each reset overwrites it, so only the latest animation is applied.
	 */
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;

	/**
	 * -1 means no finger is tracked; onTouchEvent then takes the first event's raw Y as its
	 * starting point.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	private IXListViewListener mListViewListener;

	private LinearLayout mHeaderView;
	/** Holds the header's visible height: the LinearLayout header honours a height of 0, a ListView doesn't. */
	private View mHeaderContainer;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private View mHeaderArrow;
	private ProgressBar mHeaderProgress;
	/**
	 * Full height of the header content. Releasing the header above it starts a refresh, and the
	 * header rests at this height while the refresh runs.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Set once the footer is added, so a later setAdapter call does not add it again.
	 */
	private boolean mIsFooterReady = false;
	/**
	 * Item count including the header and footer rows; onTouchEvent compares the last visible
	 * position with it to tell when the list's end is in sight.
	 */
	private int mTotalItemCount;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// The list listens to its own scrolls to keep mTotalItemCount current.
		super.setOnScrollListener(this);

		mHeaderView = (LinearLayout) View.inflate(context, R.layout.xlistview_header, null);
		mHeaderContainer = mHeaderView.findViewById(R.id.xlistview_header_container);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		// Read from the layout params because nothing is measured yet. The header content's layout
		// must therefore give a fixed pixel height, since WRAP_CONTENT or MATCH_PARENT would read
		// as a negative constant.
		mHeaderViewHeight = mHeaderContent.getLayoutParams().height;
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Added in the constructor, before a caller can add headers of its own, so it sits above
		// all of them.
		addHeaderView(mHeaderView);

		mFooterView = View.inflate(context, R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		// Load-more starts disabled: the footer content is hidden and ignores taps until
		// setPullLoadEnable(true).
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes last, after any header the caller added.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Only the content is hidden. The header can still be dragged open, but a release no
		// longer starts a refresh.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling clears mPullLoading, so a load-more can start again at once.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(false);
			mFooterView.setOnClickListener(this);
		} else {
			mFooterContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void stopRefresh() {
		// Has no effect unless a refresh is running.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			// With mPullRefreshing now false, the reset scrolls the header fully out of sight.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgress.setVisibility(View.INVISIBLE);
			mFooterHint.setVisibility(View.VISIBLE);
			setFooterState(false);
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	/** Not while a refresh is pending: both would ask for the first page. */
	private void startLoadMore() {
		// A load is ignored while disabled, already loading or refreshing. For example, a footer
		// tap just after a pull-down release does nothing until stopRefresh.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) return;
		mPullLoading = true;
		mFooterHint.setVisibility(View.INVISIBLE);
		mFooterProgress.setVisibility(View.VISIBLE);
		if (mListViewListener != null) mListViewListener.onLoadMore();
	}

	private int getVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		// The height is clamped at 0, so dragging up past closed never yields a negative height,
		// which LayoutParams would read as MATCH_PARENT or WRAP_CONTENT.
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setVisibleHeight((int) delta + getVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			// The hint changes to ready only while no refresh is running and the header is above
			// full height, the same test the release uses.
			mHeaderHint.setText(getVisibleHeight() > mHeaderViewHeight ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
		// Keeps the header row pinned to the top while its height changes.
		setSelection(0);
	}

	/** Scrolls the header back: to its full height while refreshing, else out of sight. */
	private void resetHeaderHeight() {
		int height = getVisibleHeight();
		// There is nothing to animate when the header is closed. During a refresh, a header at or
		// below full height stays where it is.
		if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) return;
		// While refreshing, the header settles at full height: dragged to 150 with a full height
		// of 100, it scrolls by -50. Otherwise it closes to 0.
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// invalidate leads to a redraw, whose computeScroll applies the first animation step.
		invalidate();
	}

	private int getBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		// The margin is clamped at 0 like the header height, so pushing the footer down past rest
		// has no effect.
		lp.bottomMargin = Math.max(margin, 0);
		mFooterContent.setLayoutParams(lp);
	}

	private void setFooterState(boolean ready) {
		mFooterHint.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	private void updateFooterHeight(float delta) {
		int height = getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			// A footer pulled up more than 50 pixels shows the ready hint, matching the threshold
			// the release checks.
			setFooterState(height > PULL_LOAD_MORE_DELTA);
		}
		setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// For a stream that arrives without ACTION_DOWN, tracking starts here, so the first move's
		// delta counts from this event.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The header takes the move only at the top of the list, when it is already open
				// or the finger moves down. For example, a 36-pixel move adds 20 pixels of height.
				if (getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || deltaY > 0)) {
					updateHeaderHeight(deltaY / OFFSET_RATIO);
				} else if (getLastVisiblePosition() == mTotalItemCount - 1 && (getBottomMargin() > 0 || deltaY < 0)) {
					// The last row must be in sight. The sign is flipped so that an upward drag,
					// which has a negative delta, grows the margin.
					updateFooterHeight(-deltaY / OFFSET_RATIO);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Clears tracking so the next stream starts afresh.
				mLastY = -1;
				if (getFirstVisiblePosition() == 0 && getVisibleHeight() > 0) {
					// A refresh starts only on a release above full header height, when refresh is
					// enabled and not already running. The listener is called after the header
					// shows its loading state.
					if (mEnablePullRefresh && !mPullRefreshing && getVisibleHeight() > mHeaderViewHeight) {
						mPullRefreshing = true;
						mHeaderHint.setText(R.string.xlistview_header_hint_loading);
						mHeaderArrow.setVisibility(View.INVISIBLE);
						mHeaderProgress.setVisibility(View.VISIBLE);
						if (mListViewListener != null) mListViewListener.onRefresh();
					}
					// Runs whether or not a refresh started: it closes an under-pulled header or
					// settles a refreshing one at full height.
					resetHeaderHeight();
				}
				if (getBottomMargin() > 0) {
					// A pull of more than 50 pixels tries a load with the same checks as a footer
					// tap; either way the margin animates back to 0.
					if (getBottomMargin() > PULL_LOAD_MORE_DELTA) startLoadMore();
					resetFooterHeight();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset is true while the animation runs. Each step writes the current value
		// and asks for another frame until the animation ends.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				setVisibleHeight(mScroller.getCurrY());
			} else {
				setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Kept for onTouchEvent's end-of-list check; the count includes the header and footer
		// rows.
		mTotalItemCount = totalItemCount;
	}

	/**
	 * Both callbacks run on the UI thread from touch or click handling, and the view keeps its
	 * loading state until stopRefresh or stopLoadMore is called.
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
