/*
 * Builds per-package summaries of today's app usage from Android's usage statistics service.
 * GetUsageStats queries raw records, keeps those last used today, and groups them by package. It
 * then passes each group to ExtractPackageStats, which folds the group into one CustomUsageStats.
 * The static manager field links the two calls: it is set before the summarizing pass and cleared
 * after it.
 */
package com.quatara.Quartun.AppUsage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.quatara.Quartun.utils.DateTimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UsageStatsHelper {

    /**
     * Set only while GetUsageStats runs and read by ExtractPackageStats, so ExtractPackageStats
     * must be called only between the assignment and the reset to null.
     */
    static UsageStatsManager mUsageStatsManager;

    /**
     * The result is keyed by package name and sorted by it, since both maps are TreeMaps. An empty
     * query, or one with nothing used today, yields an empty map.
     */
    public static Map<String, CustomUsageStats> GetUsageStats(Context context, int interval, long beginTime, long endTime){
        Map<String, List<UsageStats>> aggregatedUsageList = new TreeMap<>();
        mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> usageStatList = mUsageStatsManager.queryUsageStats(interval, beginTime, endTime);
        for(UsageStats usageStats: usageStatList){
            // A failure on one record is printed and skips only that record; the loop goes on with
            // the rest.
            try {
                Calendar calLastTimeUsed = Calendar.getInstance();
                calLastTimeUsed.setTimeInMillis(usageStats.getLastTimeUsed());

                // Only stats last used today are aggregated
                if (DateTimeHelper.GetDateTime("MM-dd-yyyy").equals(DateTimeHelper.GetDateTime("MM-dd-yyyy", calLastTimeUsed))){
                    if (aggregatedUsageList.containsKey(usageStats.getPackageName())){
                        aggregatedUsageList.get(usageStats.getPackageName()).add(usageStats);
                    }
                    else{
                        // Each list starts with one record, so no group reaches
                        // ExtractPackageStats empty.
                        List<UsageStats> list = new ArrayList<>();
                        list.add(usageStats);
                        aggregatedUsageList.put(usageStats.getPackageName(), list);
                    }
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }

        Map<String, CustomUsageStats> customUsageStatsList = new TreeMap<>();
        for (Map.Entry<String, List<UsageStats>> aggrStatsEntry: aggregatedUsageList.entrySet()){
            CustomUsageStats customUsageStats = ExtractPackageStats(aggrStatsEntry.getValue(), aggrStatsEntry.getKey());
            customUsageStatsList.put(customUsageStats.PackageName, customUsageStats);
        }
        mUsageStatsManager = null;
        return customUsageStatsList;
    }


    /**
     * Returns null only for an empty list. UsageCount is the number of records and UsageTime is
     * the sum of their foreground milliseconds; for example, records of 60000 and 30000 give count
     * 2 and time 90000. IsActive is set only on API 23 and up, and is otherwise left at its
     * default.
     */
    private static CustomUsageStats ExtractPackageStats(List<UsageStats> lstUsageStats, String packageName) {

        CustomUsageStats customUsageStats = null;
        if (lstUsageStats.size() > 0) {
            customUsageStats = new CustomUsageStats();
            customUsageStats.PackageName = packageName;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                customUsageStats.IsActive = !mUsageStatsManager.isAppInactive(packageName);
            }

            Map<String, Long> usageTrack = new TreeMap<>();
            for(UsageStats usageStats : lstUsageStats){
                customUsageStats.UsageCount += 1;
                customUsageStats.UsageTime += usageStats.getTotalTimeInForeground();
                // Timestamps are keyed as strings. If two records share a last-used time, only the
                // later value is kept here, though both still count toward UsageTime.
                usageTrack.put(Long.toString(usageStats.getLastTimeUsed()), usageStats.getTotalTimeInForeground());
            }
            customUsageStats.UsageTimestamps = usageTrack;
        }

        return customUsageStats;
    }


}
