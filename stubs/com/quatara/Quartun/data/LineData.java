// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.data;

import com.quatara.Quartun.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

/**
 * Line data sets that grow one entry (and x value) at a time.
 */
public class LineData extends ChartData<ILineDataSet> {

    public LineData() {
        super(new ArrayList<String>(), new ArrayList<ILineDataSet>());
    }

    public void addDataSet(ILineDataSet dataSet) {
        getDataSets().add(dataSet);
    }

    public void addXValue(String xVal) {
        getXVals().add(xVal);
    }

    public void addEntry(Entry entry, int dataSetIndex) {
        getDataSetByIndex(dataSetIndex).addEntry(entry);
    }

    /** Nothing is cached from the entries, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }

    @Override
    public int getYValCount() {
        int count = 0;
        for (ILineDataSet set : getDataSets()) {
            count += set.getEntryCount();
        }
        return count;
    }
}
