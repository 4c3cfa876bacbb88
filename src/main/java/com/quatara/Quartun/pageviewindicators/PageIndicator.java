/*
 * Defines a page indicator that attaches to a ViewPager and listens to its page changes. It can
 * also be moved to a page, given an extra page-change listener, or told to refresh.
 */
package com.quatara.Quartun.pageviewindicators;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener  {
    void setViewPager(ViewPager viewPager);
    void setViewPager(ViewPager viewPager, int initialPosition);
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();
}
