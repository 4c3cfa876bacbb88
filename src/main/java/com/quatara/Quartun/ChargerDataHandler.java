/*
 * Collects charger readings and, on Complete, turns each start/end charging pair into a projected
 * full-charge time in minutes. The projections are averaged and saved as a float in the
 * "MyPrefsFile" preferences under the key given to the constructor. Readings must be added in time
 * order, since pairs are formed by walking the list once.
 */
package com.quatara.Quartun;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.Contracts.ChargerData;

import java.util.ArrayList;
import java.util.List;

public class ChargerDataHandler {
    private int chargerType;
    private List<ChargerData> chrgrData;
    private double averageChargeTime = 0;
    private String sharedVariable;
    private Context context;

    public ChargerDataHandler(int chargerType, String sharedVariable, Context context) {
        this.chargerType = chargerType;
        this.chrgrData = new ArrayList<ChargerData>();
        this.sharedVariable = sharedVariable;
        this.context=context;
    }

    public void Add(ChargerData chargerData) throws Exception {
        this.chrgrData.add(chargerData);
    }

    /**
     * Truncates the average to whole minutes; it stays 0 until Complete has run.
     */
    public int getAvgChargeTime() {
        return (int)averageChargeTime;
    }


    private void ExtractAverageChrgTime() {
        List<Double> chargeDuration = new ArrayList<>();
        double chargeBegin = 0;
        String timeBegin = "";
        for (int i = 0; i < chrgrData.size(); i++) {
            // The tenfold parity marks a span: 0.1 gives 1.0, odd, so a start; 0.2 gives 2.0,
            // even, so an end; a value whose tenfold is not whole matches neither branch and is
            // skipped.
            double chargerType = chrgrData.get(i).getChargerType();

            if ((10 * chargerType) % 2 == 1) {
                // A second start before an end overwrites the first, so only the latest start
                // pairs with the end.
                chargeBegin = chrgrData.get(i).getPercentage();
                timeBegin = chrgrData.get(i).getTimeStamp();
            } else if ((10 * chargerType) % 2 == 0) {
                // An end with no open start is ignored; both start values reset after any end.
                if (timeBegin != "") {
                    double chargeDiff = chrgrData.get(i).getPercentage() - chargeBegin;

                    long timeDiffMins = Utility.GetTimeDiffMins(timeBegin, chrgrData.get(i).getTimeStamp(), "yyyy-MM-dd HH:mm:ss");

                    if (chargeDiff > 0) {

                        // Example: 20% to 80% over 90 minutes gives (100/60)*90 = 150 minutes for
                        // a full charge; results at or above Global.UNUSUAL_CHARGETIME are
                        // dropped.
                        double chargeAvgTime = (100 / chargeDiff) * (timeDiffMins * 1.00);
                        if (chargeAvgTime < Global.UNUSUAL_CHARGETIME)
                            chargeDuration.add(chargeAvgTime);
                    }
                }
                chargeBegin = 0;
                timeBegin = "";

            }

        }

        averageChargeTime = GetAverageListData(chargeDuration);
    }

    /**
     * Mean of the list, or 0 when it is empty.
     */
    private double GetAverageListData(List<Double> listData) {

        double tempListData = 0;
        if (listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                tempListData = tempListData + listData.get(i);

            }

            return tempListData / listData.size();
        }


        return 0;
    }

    private void UpdateSharedPref()
    {
        SharedPreferences settings =
                context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously; an average of 0 replaces any earlier stored value.
        editor.putFloat(this.sharedVariable,(float)this.averageChargeTime);

        editor.commit();
    }

    public void Complete()
    {
        ExtractAverageChrgTime();
        UpdateSharedPref();
    }

}
