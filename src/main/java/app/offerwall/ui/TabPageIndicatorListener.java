/*
 * Keeps a counter TextView in step with a ViewPager by writing the 1-based page number on every
 * scroll callback.
 */
package app.offerwall.ui;

import app.support.logging.SupportUtils;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public final class TabPageIndicatorListener implements ViewPager.OnPageChangeListener {
    public final TextView pageCounter;

    public TabPageIndicatorListener(TextView textView) {
        this.pageCounter = textView;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        SupportUtils.logDebug("position:" + i);
        // i is the leftmost visible page, counted from 0, so page 0 shows "1". While dragging from
        // page 2 toward page 3, the counter reads "3" until page 3 becomes the leftmost.
        this.pageCounter.setText(String.valueOf(i + 1));
    }

    @Override
    public final void onPageSelected(int i) {
    }
}
