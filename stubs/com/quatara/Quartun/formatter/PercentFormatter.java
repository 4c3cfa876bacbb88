// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.formatter;

import com.quatara.Quartun.data.Entry;
import com.quatara.Quartun.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Writes a value with one decimal and a percent sign, e.g. 42.25 gives "42.3 %". A PieChart with
 * setUsePercentValues(true) hands it each slice's percent of the total.
 */
public class PercentFormatter implements ValueFormatter {

    private DecimalFormat mFormat;

    public PercentFormatter() {
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + " %";
    }
}
