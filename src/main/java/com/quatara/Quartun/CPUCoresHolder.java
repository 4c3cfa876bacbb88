/*
 * Defines a LinearLayout subclass whose constructor passes only the context to LinearLayout.
 */
package com.quatara.Quartun;

import android.content.Context;
import android.widget.LinearLayout;

public class CPUCoresHolder extends LinearLayout {


    public CPUCoresHolder(Context context, Gaugecircle CPUCore,
                          int CoreCount) {
        super(context);
    }

}
