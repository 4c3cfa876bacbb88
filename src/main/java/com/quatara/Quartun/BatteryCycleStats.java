/*
 * Builds bar chart data showing average charge time per charger type from static values that other
 * code sets. Each charger type gets its own dataset with one bar at x index 0, so the three bars
 * draw as one group under a single empty x label.
 */
package com.quatara.Quartun;

import android.graphics.Typeface;

import com.quatara.Quartun.data.BarData;
import com.quatara.Quartun.data.BarDataSet;
import com.quatara.Quartun.data.BarEntry;
import com.quatara.Quartun.interfaces.datasets.IBarDataSet;
import com.quatara.Quartun.utils.ColorTemplate;

import java.util.ArrayList;

public class BatteryCycleStats {

    /**
     * Shared static state read when the chart is built, so values must be set before
     * GetAvgChargeTimeByChargerType is called.
     */
    public static float WallChargerValue = 0;
    public static float USBChargerValue = 0;
    public static float QiiChargerValue = 0;
    public static float DischargeChargerValue = 0;
    public static float InactiveDischargeChargerValue = 0;
    public static float ActiveDischargeChargerValue = 0;

    public static BarData GetAvgChargeTimeByChargerType(Typeface tf) {
        boolean isPluggedin = true;
        BarDataSet set1, set2, set3;
        ArrayList<String> xVals = new ArrayList<String>();

        xVals.add("");

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals3 = new ArrayList<BarEntry>();

        yVals1.add(new BarEntry(WallChargerValue, 0));
        yVals2.add(new BarEntry(USBChargerValue, 0));
        yVals3.add(new BarEntry(QiiChargerValue, 0));

        set1 = new BarDataSet(yVals1, "Wall");

        set1.setColor(ColorTemplate.getWallChargerGreen(isPluggedin));
        set2 = new BarDataSet(yVals2, "USB");
        set2.setColor(ColorTemplate.getUSBChargerOrange());
        set3 = new BarDataSet(yVals3, "Wireless");
        set3.setColor(ColorTemplate.getWirelessChargerBlue());
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        // Datasets are added Wireless, USB, Wall, which sets the order of the bars within the
        // group.
        dataSets.add(set3);
        dataSets.add(set2);
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(80f);
        data.setValueTypeface(tf);
        return data;
    }
}
