/*
 * Splits battery readings into idle and interactive discharge spans and saves, for each kind, the
 * average number of minutes a full 100% drain would take. Callers pass batches of ChargerData to
 * Add, may drop the newest batch with Remove, and then call Complete. Complete first pairs
 * consecutive readings across all batches into the active or inactive list. It then turns each
 * stored pair into a projected full-drain time, averages each list and writes both averages to the
 * "MyPrefsFile" shared preferences.
 */
package com.quatara.Quartun;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.Contracts.ChargerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActiveInactiveDischargeChargerDataHandler {
    private int chargerType;
    /**
     * Batches in the order they were added; pairing walks them in this order and carries an
     * unfinished pair from one batch into the next.
     */
    private List<List<ChargerData>> chrgrData;
    /**
     * Averages in minutes for a full drain; each stays 0 when no pair passes the filters.
     */
    private double averageActiveDischargeTime = 0;
    private double averageInactiveDischargeTime;
    private String activeSharedVariable;
    private String inactiveSharedVariable;
    private Context context;
    /**
     * Filled two readings at a time by ChargeDataSeggregator, so even indexes are starts and odd
     * indexes are ends, which ChrgDurationCalculator relies on.
     */
    private List<ChargerData> activChrgrData;
    private List<ChargerData> inactivChrgrData;
    /**
     * Lower bound for inactive spans, reloaded from preferences each time inactive data is
     * averaged.
     */
    private float ActiveDischargeChargerValue;

    public ActiveInactiveDischargeChargerDataHandler(int chargerType, String activesharedVariable, String inactivesharedVariable, Context context) {
        this.chargerType = chargerType;
        this.chrgrData = new ArrayList<List<ChargerData>>();
        this.activeSharedVariable = activesharedVariable;
        this.inactiveSharedVariable = inactivesharedVariable;
        this.context = context;
        activChrgrData = new ArrayList<ChargerData>();
        inactivChrgrData = new ArrayList<ChargerData>();
    }

    /**
     * Stores a new list so later changes to the caller's list do not alter the batch; the
     * ChargerData objects themselves are shared.
     */
    public void Add(List<ChargerData> chargerData) throws Exception {
        List<ChargerData> clone = new ArrayList<>(chargerData.size());
        for (ChargerData item : chargerData) clone.add(item);
        chrgrData.add(clone);
    }

    /**
     * Drops the most recently added batch; with no batches the index is -1 and remove throws
     * IndexOutOfBoundsException.
     */
    public void Remove() throws Exception {
        this.chrgrData.remove(chrgrData.size() - 1);
    }

    /**
     * Active is averaged before inactive; both results stay in fields until UpdateSharedPref
     * writes them.
     */
    private void ExtractAverageChrgTime() {
        averageActiveDischargeTime = ChrgDurationCalculator(activChrgrData, false);
        averageInactiveDischargeTime = ChrgDurationCalculator(inactivChrgrData, true);

    }

    /**
     * Reads the list as start/end pairs and returns the mean projected full-drain time in minutes,
     * or 0 when no pair passes.
     */
    private Double ChrgDurationCalculator(List<ChargerData> ChrgrData, boolean IsInactiveData) {
        // For inactive data, a span must take more than twice this stored value per 100% to be
        // kept.
        if (IsInactiveData)
            ActiveDischargeChargerValue = Utility.GetSharedPrefValForCharger(context, "exstatdischgavgact");
        List<Double> chargeDuration = new ArrayList<>();
        double chargeBegin = 0;
        String timeBegin = "";
        for (int i = 0; i < ChrgrData.size(); i++) {

            // An even index opens a span and the next odd index closes it; the start is reset
            // after every end, so each reading is used once.
            if (i % 2 == 0) {
                chargeBegin = ChrgrData.get(i).getPercentage();
                timeBegin = ChrgrData.get(i).getTimeStamp();
            } else {
                if (timeBegin != "") {
                    // Positive only when the battery dropped; equal or rising readings add
                    // nothing.
                    double chargeDiff = chargeBegin - ChrgrData.get(i).getPercentage();

                    long timeDiffMins = Utility.GetTimeDiffMins(timeBegin, ChrgrData.get(i).getTimeStamp(), "yyyy-MM-dd HH:mm:ss");

                    // Example: a start at 80% and an end at 70% 100 minutes later gives chargeDiff
                    // 10 and a projected 1000 minutes for a full drain.
                    if (chargeDiff > 0) {

                        // minutes needed to drain 100% at this rate
                        double chargeAvgTime = (100 / chargeDiff) * (timeDiffMins);
                        if (IsInactiveData) {
                            // Inactive values must lie strictly between twice the stored active
                            // value and Global.UNUSUAL_INACTIVE_DISCHARGETIME; active values only
                            // need to stay under Global.UNUSUAL_ACTIVE_DISCHARGETIME.
                            if (chargeAvgTime < Global.UNUSUAL_INACTIVE_DISCHARGETIME && chargeAvgTime > ActiveDischargeChargerValue*2) {
                                chargeDuration.add(chargeAvgTime);
                            }
                        } else if (chargeAvgTime < Global.UNUSUAL_ACTIVE_DISCHARGETIME)
                            chargeDuration.add(chargeAvgTime);
                    }
                }
                // Reset even when the pair was rejected, so the next even index starts a fresh
                // span.
                chargeBegin = 0;
                timeBegin = "";
            }

        }

        return GetAverageListData(chargeDuration);
    }

    /**
     * Walks every reading in order, builds start/end candidates and passes each one to
     * ChargeDataSeggregator, whose result decides which reading is kept for the next pair. Batches
     * with a single reading are skipped without resetting the pending pair.
     */
    private void FilterActiveInactiveDschrgTime() {
        ChargerData chrgrDataFirst = null;
        ChargerData chrgrDataSecond = chrgrDataFirst;

        for (int i = 0; i < chrgrData.size(); i++) {
            List<ChargerData> chrgrDataLst = chrgrData.get(i);
            int subListSize = chrgrDataLst.size();
            if (subListSize>1) {
                for (int j = 0; j < subListSize; j++) {

                    // With nothing pending the reading becomes the start; with only an end kept, a
                    // copy of that end becomes the start and the reading becomes the new end; with
                    // only a start, the reading becomes the end.
                    if (chrgrDataFirst == null && chrgrDataSecond == null) {
                        chrgrDataFirst = chrgrDataLst.get(j);
                    } else if (chrgrDataFirst == null && chrgrDataSecond != null) {
                        chrgrDataFirst = Clone(chrgrDataSecond);
                        chrgrDataSecond = chrgrDataLst.get(j);

                    } else if (chrgrDataFirst != null && chrgrDataSecond == null) {
                        chrgrDataSecond = chrgrDataLst.get(j);
                    }
                    if (chrgrDataFirst != null && chrgrDataSecond != null) {
                        int chrgrDataSeggregatorState = ChargeDataSeggregator(chrgrDataFirst, chrgrDataSecond);

                        // 0: states differ, drop the start. 1: pair stored, start over. 2: span
                        // too small, keep the start and try the next reading as the end. 4: both
                        // neither idle nor interactive, drop both and start over.
                        switch (chrgrDataSeggregatorState) {
                            case 0:
                                // The end is kept, so on the next reading it is promoted to the
                                // new start.
                                chrgrDataFirst = null;
                                break;
                            case 1:
                            case 4:
                                chrgrDataFirst = null;
                                chrgrDataSecond = null; //  nullify the objects as its been added to either active or inactive lists, or fits neither
                                break;
                            case 2:
                                chrgrDataSecond = null;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Copies id, charger type, percentage, timestamp and device state into a new object, so the
     * promoted start is not the same object as the earlier end.
     */
    private ChargerData Clone(ChargerData chrgrDataSource) {
        return new ChargerData(chrgrDataSource.getId(), chrgrDataSource.getChargerType(),
                chrgrDataSource.getPercentage(), chrgrDataSource.getTimeStamp(),
                chrgrDataSource.getDeviceState());
    }

    /**
     * Idle pairs are stored only when more than 30 minutes apart, and interactive pairs only when
     * the percentage fell by more than 3 points; a matching pair that falls short returns 2, and
     * two equal states that are neither return 4.
     */
    private int ChargeDataSeggregator(ChargerData chrgrDataFirst, ChargerData chrgrDataSecond) {//1 is when it was added to the list ,

        int ChrgrDataSeggregatorState = 0; // 2 is when it failed to add to list

        long timeDiff = TimeDelta(chrgrDataFirst, chrgrDataSecond);
        int prcntDiff = PerctDelta(chrgrDataFirst, chrgrDataSecond);
        // Objects.equals exists only from API 19; below that the same null-safe check is written
        // out, and any exception counts as differing states.
        if (Build.VERSION.SDK_INT >= 19) {
            if (!Objects.equals(chrgrDataFirst.getDeviceState(), chrgrDataSecond.getDeviceState())) {
                return ChrgrDataSeggregatorState;
            }
        } else {
            try {

                if (chrgrDataFirst.getDeviceState() != chrgrDataSecond.getDeviceState()
                        && (chrgrDataFirst.getDeviceState() == null
                        || !chrgrDataFirst.getDeviceState().equals(chrgrDataSecond.getDeviceState()))) {
                    return ChrgrDataSeggregatorState;
                }
            } catch (Exception ex) {
                return ChrgrDataSeggregatorState;
            }
        }


        if (chrgrDataFirst.getDeviceState() == Global.DEVICE_STATE_IDLEMODE
                && chrgrDataSecond.getDeviceState() == Global.DEVICE_STATE_IDLEMODE) {
            if (timeDiff > 30) {
                inactivChrgrData.add(chrgrDataFirst);
                inactivChrgrData.add(chrgrDataSecond);
                ChrgrDataSeggregatorState = 1;
            } else {
                ChrgrDataSeggregatorState = 2;
            }
        } else if (chrgrDataFirst.getDeviceState() == Global.DEVICE_STATE_INTERACTIVE
                && chrgrDataSecond.getDeviceState() == Global.DEVICE_STATE_INTERACTIVE) {
            // PerctDelta truncates, so 80.0 to 76.5 gives 3, which returns 2 and keeps the start
            // pending.
            if (prcntDiff > 3) {
                activChrgrData.add(chrgrDataFirst);
                activChrgrData.add(chrgrDataSecond);
                ChrgrDataSeggregatorState = 1;
            } else {
                ChrgrDataSeggregatorState = 2;
            }
        } else {
            ChrgrDataSeggregatorState = 4;
        }


        return ChrgrDataSeggregatorState;
    }


    /**
     * Positive when the battery dropped; the int cast cuts any fraction toward zero.
     */
    private int PerctDelta(ChargerData chrgrDataFirst, ChargerData chrgrDataSecond) {
        return (int) (chrgrDataFirst.getPercentage() - chrgrDataSecond.getPercentage());
    }

    private long TimeDelta(ChargerData chrgrDataFirst, ChargerData chrgrDataSecond) {
        return (Utility.GetTimeDiffMins(chrgrDataFirst.getTimeStamp(), chrgrDataSecond.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Plain mean, e.g. [600, 900] gives 750; an empty list gives 0 instead of dividing by zero.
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

    /**
     * Writes both averages as floats under the constructor's keys; commit writes synchronously,
     * and an average of 0 replaces any earlier stored value.
     */
    private void UpdateSharedPref() {
        SharedPreferences settings =

                context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putFloat(this.activeSharedVariable, (float)averageActiveDischargeTime);
        editor.putFloat(this.inactiveSharedVariable, (float)averageInactiveDischargeTime);
        editor.commit();
    }

    /**
     * Order matters: pairing fills the lists that averaging reads, and averaging sets the fields
     * that are saved. The lists are only ever added to, so pairs accumulate across calls.
     */
    public void Complete() {
        FilterActiveInactiveDschrgTime();
        ExtractAverageChrgTime();
        UpdateSharedPref();
    }


}
