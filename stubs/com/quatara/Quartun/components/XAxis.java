// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.components;

import android.graphics.Typeface;

/**
 * The axis of the x values (the bar labels). Its labels are drawn above the bars, or left of them
 * in a HorizontalBarChart.
 */
public class XAxis {

    public enum XAxisPosition {
        TOP
    }

    private Typeface mTypeface;
    private boolean mDrawLabels = true;

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    /** The labels are always drawn at the top, the only position the app asks for. */
    public void setPosition(XAxisPosition position) {
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }
}
