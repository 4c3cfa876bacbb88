// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one data set, its label and its colours. Colours repeat when there are fewer
 * than entries (or stack values).
 */
public abstract class DataSet<T extends Entry> {

    private List<T> mEntries;
    private String mLabel;
    private List<Integer> mColors = new ArrayList<Integer>();

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<T>() : entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public void addEntry(T entry) {
        mEntries.add(entry);
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColors(int[] colors) {
        mColors = new ArrayList<Integer>();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public int getColor() {
        return getColor(0);
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
