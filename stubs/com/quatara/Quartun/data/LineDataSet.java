// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.data;

import com.quatara.Quartun.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A line through the entries, optionally filled down to zero. Its values and points are not drawn.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private float mLineWidth = 1f;
    private boolean mDrawFilled = false;
    private int mFillColor;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        mFillColor = getColor();
    }

    /** The width of the line, in dp. */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    /** Points are not drawn here. */
    public void setCircleRadius(float radius) {
    }

    /** Values are not drawn on a line here. */
    public void setValueTextSize(float size) {
    }

    /** Values are not drawn on a line here. */
    public void setDrawValues(boolean enabled) {
    }
}
