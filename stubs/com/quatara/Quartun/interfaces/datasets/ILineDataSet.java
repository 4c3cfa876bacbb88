// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.interfaces.datasets;

import com.quatara.Quartun.data.Entry;

/**
 * A data set of a line, as a LineChart reads it.
 */
public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    void addEntry(Entry entry);

    String getLabel();

    int getColor();

    float getLineWidth();

    boolean isDrawFilledEnabled();

    int getFillColor();
}
