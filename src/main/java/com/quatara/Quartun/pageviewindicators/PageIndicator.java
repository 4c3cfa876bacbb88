package com.quatara.Quartun.pageviewindicators;

import android.support.v4.view.ViewPager;

/**
 * Implementations are themselves page-change listeners, so they can be registered on the pager
 * they indicate.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener  {
    void setViewPager(ViewPager paramViewPager);
    void setViewPager(ViewPager paramViewPager, int paramInt);
    void setCurrentItem(int paramInt);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener paramOnPageChangeListener);
    void notifyDataSetChanged();
}
