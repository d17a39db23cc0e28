/*
 * The frame holds the subclass's view, plus a header laid out just above the frame's bounds and a
 * footer just below them. Pulling scrolls the frame itself: a negative scrollY reveals the header,
 * a positive one the footer. onInterceptTouchEvent takes a gesture once it moves past the slop at
 * a scrollable end. onTouchEvent then calls pull() on every move and release() on up or cancel.
 * The LoadingLayout states carry the progress, and the ...RefreshComplete() calls return them to
 * RESET.
 */
package com.zenmevan.widgets.pull_refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps a scrollable view with a header above it and a footer below it. Pulling the view down
 * while it shows its top, past the header's height, starts a refresh (onPullDownToRefresh);
 * pulling it up while it shows its end, past the footer's height, loads more (onPullUpToRefresh),
 * unless loading is off or there is no more data. The header or footer stays in sight until the
 * matching ...RefreshComplete() call.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * Implemented by the caller. Each method is called once per refresh or load that starts, and
     * the caller ends it with the matching ...RefreshComplete() method.
     */
    public interface OnRefreshListener<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The view follows the finger at half its speed. */
    private static final float FRICTION = 2.0f;
    /**
     * Duration, in milliseconds, of every animated scroll.
     */
    private static final int SCROLL_DURATION = 150;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    /**
     * Distance, in pixels, that a finger must move before a drag is recognised.
     */
    private final int mTouchSlop;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    /**
     * Loading more is off until a caller enables it.
     */
    private boolean mPullLoadEnabled = false;
    /**
     * True from the move that starts a pull until up or cancel; while false, onTouchEvent leaves
     * events alone.
     */
    private boolean mIsBeingDragged;
    /**
     * Fixed when the drag starts and used for the whole gesture: true drives the header, false the
     * footer.
     */
    private boolean mPullingDown;
    /**
     * Y of the last event used, so each move scrolls by the step since the previous event.
     */
    private float mLastMotionY;
    /**
     * Kept so that a new scroll can cancel one still running.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // createRefreshableView runs inside this constructor, before a subclass's field
        // initialisers and constructor body, so it must not use the subclass's own fields.
        mRefreshableView = createRefreshableView(context, attrs);
        // Children are added in this order, so the header and footer draw over the inner view once
        // they are scrolled into the frame.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHeaderLayout = new LoadingLayout(context, true);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterLayout = new LoadingLayout(context, false);
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    /**
     * With no more data, a pull up shows "no more data" and loads nothing.
     */
    public void setHasMoreData(boolean hasMoreData) {
        // Setting false marks the footer at once, even while it is refreshing.
        if (!hasMoreData) {
            mFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
        } else if (mFooterLayout.getState() == ILoadingLayout.State.NO_MORE_DATA) {
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    public void onPullDownRefreshComplete() {
        // Only a header that is refreshing is reset and scrolled back; a second call does nothing.
        if (mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING) {
            mHeaderLayout.setState(ILoadingLayout.State.RESET);
            scrollToY(0, true);
        }
    }

    public void onPullUpRefreshComplete() {
        if (mFooterLayout.getState() == ILoadingLayout.State.REFRESHING) {
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }
        // Scrolls back whatever the footer's state, unless the user is dragging, so a gesture in
        // progress keeps control of the offset.
        if (getScrollY() > 0 && !mIsBeingDragged) {
            scrollToY(0, true);
        }
    }

    /**
     * Shows the header and starts a refresh as if pulled, after delayMillis.
     */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        // Runs on the view's handler after the delay; if a refresh is already running by then,
        // startRefreshing ignores it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing(smoothScroll);
            }
        }, delayMillis);
    }

    private void startRefreshing(boolean smoothScroll) {
        // Guards against starting twice, for example when doPullRefreshing fires during a pulled
        // refresh.
        if (mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING) {
            return;
        }
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        // Parks the frame with the whole header in view: with a 112 px content size, the scroll
        // rests at -112.
        scrollToY(-mHeaderLayout.getContentSize(), smoothScroll);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        // No guard is needed here: release calls this only from RELEASE_TO_REFRESH, which pull()
        // never sets on a refreshing or no-more-data footer.
        mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        scrollToY(mFooterLayout.getContentSize(), true);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void scrollToY(int y, boolean smooth) {
        if (mScrollAnimator != null) {
            // Cancelling first stops an older animation from overwriting the new position with its
            // later frames.
            mScrollAnimator.cancel();
        }
        if (!smooth) {
            scrollTo(0, y);
            return;
        }
        // Animates from the current offset, so a release at -150 glides to -112 or to 0 within 150
        // ms.
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y).setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // The inner view fills the frame. The header ends at the top edge and the footer starts at
        // the bottom edge, each at its measured height, so they appear only when the frame is
        // scrolled.
        mRefreshableView.layout(0, 0, width, height);
        mHeaderLayout.layout(0, -mHeaderLayout.getMeasuredHeight(), width, 0);
        mFooterLayout.layout(0, height, width, height + mFooterLayout.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with no drag, and the down position is the reference for the
                // slop test.
                mLastMotionY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                // Decided once per gesture, at the first move farther than the slop from the
                // reference point.
                if (!mIsBeingDragged && Math.abs(deltaY) > mTouchSlop) {
                    // The direction is down if the header is already partly shown, or if the frame
                    // is at rest and the finger moves down; otherwise it is up. A showing footer
                    // with a downward finger therefore counts as up, and the footer is pushed
                    // back.
                    mPullingDown = getScrollY() < 0 || (getScrollY() == 0 && deltaY > 0);
                    // The drag is taken only when that direction is enabled and the inner view
                    // cannot scroll further that way; otherwise the inner view keeps the events.
                    mIsBeingDragged = mPullingDown
                            ? mPullRefreshEnabled && !mRefreshableView.canScrollVertically(-1)
                            : mPullLoadEnabled && !mRefreshableView.canScrollVertically(1);
                    // Resets the reference, so the slop distance itself is not applied as pull.
                    mLastMotionY = ev.getY();
                }
                break;
            default:
                // UP, CANCEL and any other action end interception.
                mIsBeingDragged = false;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events count only after interception has started a drag.
        if (!mIsBeingDragged) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Divided by FRICTION: a 40 px finger move shifts the view by 20 px.
                pull((ev.getY() - mLastMotionY) / FRICTION);
                mLastMotionY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                release();
                return true;
        }
        // Other actions, such as a second pointer going down, are consumed while the drag lasts.
        return true;
    }

    private void pull(float delta) {
        // A downward finger (delta > 0) lowers scrollY, which reveals the header.
        int y = getScrollY() - (int) delta;
        // Clamps to the gesture's side, so a pull down never reveals the footer or the reverse,
        // and pushing past zero stops at rest.
        y = mPullingDown ? Math.min(0, y) : Math.max(0, y);
        scrollTo(0, y);
        LoadingLayout layout = mPullingDown ? mHeaderLayout : mFooterLayout;
        // A refreshing or no-more-data layout keeps its hint while pulled.
        if (layout.getState() != ILoadingLayout.State.REFRESHING && layout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            // Beyond the content size, release will act: with 112 px, a scroll of -120 gives
            // RELEASE_TO_REFRESH and -100 gives PULL_TO_REFRESH.
            layout.setState(Math.abs(y) > layout.getContentSize()
                    ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    private void release() {
        LoadingLayout layout = mPullingDown ? mHeaderLayout : mFooterLayout;
        // Pulled far enough, so the matching action starts, and it also parks the layout in view.
        if (layout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
            if (mPullingDown) {
                startRefreshing(true);
            } else {
                startLoading();
            }
        } else if (layout.getState() == ILoadingLayout.State.REFRESHING) {
            // Already refreshing: the frame snaps back to the parked offset instead of hiding the
            // layout.
            scrollToY(mPullingDown ? -layout.getContentSize() : layout.getContentSize(), true);
        } else {
            // NO_MORE_DATA is left as it is so the footer keeps saying so, while a short pull goes
            // back to the idle hint.
            if (layout.getState() == ILoadingLayout.State.PULL_TO_REFRESH) {
                layout.setState(ILoadingLayout.State.RESET);
            }
            // In both of these cases the frame returns to rest.
            scrollToY(0, true);
        }
    }
}
