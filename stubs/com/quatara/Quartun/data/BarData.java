// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.data;

import com.quatara.Quartun.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Bar data sets; each x index holds a group with one bar per data set, in data set order.
 */
public class BarData extends ChartData<IBarDataSet> {

    private float mGroupSpace = 80f;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /** The space between two groups, in percent of a bar's width. */
    public void setGroupSpace(float percent) {
        mGroupSpace = percent;
    }

    public float getGroupSpace() {
        return mGroupSpace;
    }

    @Override
    public int getYValCount() {
        int count = 0;
        for (IBarDataSet set : getDataSets()) {
            count += set.getEntryCount();
        }
        return count;
    }
}
