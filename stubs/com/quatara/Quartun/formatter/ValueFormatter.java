// Plain stand-in for an outside chart library that no registry serves, written from the app's
// calls: only the members the app calls, drawn simply.
package com.quatara.Quartun.formatter;

import com.quatara.Quartun.data.Entry;
import com.quatara.Quartun.utils.ViewPortHandler;

/**
 * Gives the text of a value label drawn on a pie slice or a bar.
 */
public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
