// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A BarChart whose bars lie along the x axis: x index 0 at the bottom, the value axis labels above
 * the bars and the x labels at their left.
 */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
