// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.components;

import android.graphics.Typeface;

import com.quatara.Quartun.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * The value axis of a bar chart. It always starts at zero; its top lies spaceTop percent above
 * the highest value.
 */
public class YAxis {

    private boolean mEnabled = true;
    private Typeface mTypeface;
    private YAxisValueFormatter mValueFormatter;
    private boolean mDrawGridLines = true;
    private float mSpaceTop = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The label of a value, through the set formatter, or with one decimal at most if none is set. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter == null) {
            return new DecimalFormat("###,###,##0.#").format(value);
        }
        return mValueFormatter.getFormattedValue(value, this);
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    /** The axis always starts at zero here. */
    public void setStartAtZero(boolean startAtZero) {
    }
}
