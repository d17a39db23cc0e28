/*
 * A ViewPager fills the frame, with a CircleIndicator laid over its bottom 16 dp.
 * setImageResources installs an adapter that creates one ImageView per URL on demand and has the
 * listener load each image into it. Automatic paging runs through one Runnable, mCycle, which
 * reposts itself every CYCLE_DELAY ms. Every place that starts it removes any pending post first,
 * so only one chain exists, and detaching from the window stops it.
 */
package com.zenmevan.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenmevan.widgets.circleindicator.CircleIndicator;

import java.util.ArrayList;

/**
 * Banner: pages of images that advance on their own every few seconds, with dots below. Loading
 * each image and handling a tap are left to the ImageCycleViewListener.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Milliseconds between automatic page changes.
     */
    private static final long CYCLE_DELAY = 3000;
    private final ViewPager mViewPager;
    private final CircleIndicator mIndicator;
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            // With zero or one page there is nothing to advance to, but the Runnable still reposts
            // itself below, so the timer keeps running.
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps from the last page to the first: with 4 pages, page 3 goes to (3 + 1) % 4
                // = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new CircleIndicator(context);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (16 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
    }

    public void setImageResources(final ArrayList<String> imageUrls, final ImageCycleViewListener listener) {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads the caller's list on every call instead of a copy, so the count is the
                // list's current size.
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the page's index in imageUrls, captured when this page's view
                        // was created.
                        listener.onImageClick(position, v);
                    }
                });
                // The listener is called before the view is added to the container, so at that
                // moment the ImageView has no parent and no size.
                listener.displayImage(imageUrls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view is enough, because each page object is the view itself.
                container.removeView((View) object);
            }
        });
        // Rebinding the indicator after the new adapter is set lets it draw one dot per new page.
        mIndicator.setViewPager(mViewPager);
        // Any pending step is cancelled first, so calling setImageResources twice does not run two
        // chains at double speed.
        removeCallbacks(mCycle);
        postDelayed(mCycle, CYCLE_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer on reattach, because detaching removed it. Removing first avoids a
        // second chain if setImageResources has already posted one.
        removeCallbacks(mCycle);
        postDelayed(mCycle, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting Runnable, which would otherwise keep rescheduling itself while
        // the view is detached.
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }
}
