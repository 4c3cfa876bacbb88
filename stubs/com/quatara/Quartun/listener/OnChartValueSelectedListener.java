// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.listener;

import com.quatara.Quartun.data.Entry;
import com.quatara.Quartun.highlight.Highlight;

/**
 * Told when a chart value is selected. The stand-in charts take no touch, so they never call it.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
