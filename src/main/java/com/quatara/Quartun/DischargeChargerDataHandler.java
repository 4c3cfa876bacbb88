/*
 * Collects battery readings in order and, on Complete, pairs them: each even index starts a pair
 * and the next odd index ends it. Each pair where the percentage fell becomes a projected number
 * of minutes to drain 100%. Those figures are averaged and the average is saved as a float in
 * shared preferences under the key given to the constructor. getAvgChargeTime returns the
 * in-memory value truncated to int, and it stays 0 until Complete has run.
 */
package com.quatara.Quartun;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.Contracts.ChargerData;

import java.util.ArrayList;
import java.util.List;

public class DischargeChargerDataHandler {

    private String sharedVariable;

    private int chargerType;

    private double averageChargeTime = 0;

    private List<ChargerData> chrgrData;
    private Context context;

    public DischargeChargerDataHandler(int chrgerType,String SharedVariable,Context ContextRef){
        chargerType = chrgerType;
        chrgrData = new ArrayList<ChargerData>();

        sharedVariable = SharedVariable;
        context = ContextRef;
    }

    public void Add(ChargerData chargerData) throws Exception{
        chrgrData.add(chargerData);
    }
    public void Remove() throws Exception{
        // Drops the most recent reading; on an empty list this throws.
        chrgrData.remove(chrgrData.size()-1);
    }

    public int getAvgChargeTime(){
        return (int)averageChargeTime;
    }

    private void ExtractAverageChrgTime(){

        List<Double> chargeDuration = new ArrayList<Double>();
        double chargeBegin = 0.0;

        String timeBegin = "";
        for(int i = 0;i<chrgrData.size();i++){
            // Even indexes open a pair and odd ones close it, so a final unpaired reading is
            // ignored.
            if (i % 2 == 0) {
                chargeBegin = chrgrData.get(i).getPercentage();
                timeBegin = chrgrData.get(i).getTimeStamp();
            } else {
                if(timeBegin != ""){
                    double chargeDiff = chargeBegin - chrgrData.get(i).getPercentage();

                    long timeDiffMins = Utility.GetTimeDiffMins(timeBegin,chrgrData.get(i).getTimeStamp(),"yyyy-MM-dd HH:mm:ss");
                    // Only a falling percentage counts; a rise or no change adds no sample.
                    if (chargeDiff > 0) {
                        // Scales the drop to a full 100%: a 10-point drop over 30 minutes gives
                        // 100 / 10 * 30 = 300 minutes.
                        double chargeAvgTime = (100 / chargeDiff) * (timeDiffMins * 1.0);
                        if (chargeAvgTime < Global.UNUSUAL_DISCHARGETIME) {
                            chargeDuration.add(chargeAvgTime);
                        }
                    }
                }
                chargeBegin = 0.0;
                timeBegin = "";
            }
        }
        // With no accepted samples the average is 0.
        averageChargeTime = GetAverageListData(chargeDuration);
    }

    private double GetAverageListData(List<Double> listData){
        double d = 0;
        if(listData.size()>0) {
            double tempListData = 0;
            for (int counter = 0; counter < listData.size(); counter++) {
                tempListData += listData.get(counter);
            }
            d = tempListData / listData.size();
        }
        return d;
    }

    private void UpdateSharedPref(){
        // commit writes synchronously on the calling thread.
        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(sharedVariable, (float)averageChargeTime);

        editor.commit();
    }
    /**
     * Call this after the last Add, since the average is only computed and saved here.
     */
    public void Complete(){
        ExtractAverageChrgTime();
        UpdateSharedPref();
    }

}
