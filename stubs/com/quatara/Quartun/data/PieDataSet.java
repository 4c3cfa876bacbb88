// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.data;

import java.util.List;

/**
 * The slices of a pie, one per entry, in the set colours.
 */
public class PieDataSet extends DataSet<Entry> {

    private float mSliceSpace = 0f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** The gap between slices, in degrees. */
    public void setSliceSpace(float degrees) {
        mSliceSpace = degrees;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** Slices are never selected here, so they never shift out. */
    public void setSelectionShift(float shift) {
    }
}
