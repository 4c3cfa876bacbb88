/*
 * Holds one app's usage entry: its package, name, icon and usage time, that time as a whole
 * percent of a given maximum, and checked and active flags; only the checked flag can change after
 * construction.
 */
package com.quatara.Quartun.AppUsage;

import android.graphics.drawable.Drawable;

public class AppUsageListItem
{
    private String mApplicationName;
    private long mUsageTime;
    private Drawable mIcon;
    private String mPackageName;
    private Integer mCacheProgress;
    private boolean mChecked;
    private boolean mActive;

    /**
     * checked and active are unboxed into primitive fields, so neither may be null.
     */
    public AppUsageListItem(String packageName,String name, Drawable icon, long usageTime, long maxUsageTime, Boolean checked,Boolean active)
    {
        this.mUsageTime = usageTime;
        this.mPackageName = packageName;
        this.mApplicationName = name;
        this.mIcon = icon;
        // Percent truncates toward zero: usage 30 of max 120 gives 25; a zero max with positive
        // usage gives Integer.MAX_VALUE, which the next check caps.
        this.mCacheProgress = (int)(((float) usageTime / ((float) maxUsageTime * 1.0f)) * 100.0f);
        // Caps only the top, so usage above the maximum shows as 100.
        if(mCacheProgress > 100)
            mCacheProgress = 100;
        this.mChecked = checked;
        this.mActive=active;
    }

    public Drawable getApplicationIcon()
    {
        return mIcon;
    }

    public String getApplicationName()
    {
        return mApplicationName;
    }

    public long getUsageTime()
    {
        return mUsageTime;
    }

    public String getPackageName()
    {
        return mPackageName;
    }

    public Integer getCacheProgress()
    {
        return mCacheProgress;
    }

    public Boolean isChecked()
    {
        return mChecked;
    }

    public Boolean isActive()
    {
        return mActive;
    }

    public void setChecked(Boolean checked)
    {
        this.mChecked = checked;
    }
}
