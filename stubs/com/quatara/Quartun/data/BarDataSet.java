// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.data;

import android.graphics.drawable.Drawable;

import com.quatara.Quartun.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The bars of one data set. A stacked bar takes its colours by stack index, a plain bar by entry
 * index.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private String[] mStackLabels;
    private Drawable[] mIcons;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** The legend labels of the stack values, in stack order. */
    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    @Override
    public String[] getStackLabels() {
        return mStackLabels;
    }

    /** One icon per x index, drawn above that index's bar; a null icon is skipped. */
    public void setIcons(Drawable[] icons) {
        mIcons = icons;
    }

    @Override
    public Drawable[] getIcons() {
        return mIcons;
    }
}
