// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.quatara.Quartun.data.BarEntry;

/**
 * A data set of bars, as a BarChart reads it.
 */
public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    String getLabel();

    int getColor(int index);

    String[] getStackLabels();

    Drawable[] getIcons();
}
