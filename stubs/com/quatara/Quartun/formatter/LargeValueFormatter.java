// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.formatter;

import com.quatara.Quartun.components.YAxis;

import java.text.DecimalFormat;

/**
 * Shortens large values with a suffix and at most one decimal: 1500 gives "1.5k", 2000000 gives
 * "2m", 12.34 gives "12.3".
 */
public class LargeValueFormatter implements YAxisValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    private DecimalFormat mFormat;

    public LargeValueFormatter() {
        mFormat = new DecimalFormat("##0.#");
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        double shortened = value;
        int suffix = 0;
        // 999.95 and above would round to "1000", so they move to the next suffix.
        while (Math.abs(shortened) >= 999.95 && suffix < SUFFIX.length - 1) {
            shortened /= 1000;
            suffix++;
        }
        return mFormat.format(shortened) + SUFFIX[suffix];
    }
}
