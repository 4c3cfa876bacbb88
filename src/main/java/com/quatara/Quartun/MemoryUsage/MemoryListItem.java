/*
 * Holds one app's memory figures and display data for a row of the memory list. Every value is
 * fixed at construction except the check state, which the row's check box writes through
 * setChecked. The constructor also turns total PSS into a progress percentage of the given
 * maximum, capped at 100, which the adapter shows on a full bind.
 */
package com.quatara.Quartun.MemoryUsage;

import android.graphics.drawable.Drawable;

public class MemoryListItem {
    private String mPackageName;
    private String mPackageType;
    private String mApplicationName;
    private Drawable mIcon;
    private long mCacheSize;
    private long mIntCacheSize;
    private long mTotalSharedClean;
    private long mTotalSharedDirty;
    private long mTotalPrivateClean;
    private long mTotalPrivateDirty;
    private long mTotalSwappablePss;
    private long mTotalPss;
    private Integer mCacheProgress;
    private boolean mChecked;


    public MemoryListItem(String packageName, String packageType, String applicationName, Drawable icon,
                          long cacheSize, long intCacheSize, long totalSharedClean, long totalSharedDirty, long totalPrivateClean, long totalPrivateDirty,
                          long totalSwappablePss, long totalPss, long maxCacheSize, Boolean isChecked) {
        mCacheSize = cacheSize;
        mIntCacheSize = intCacheSize;
        mPackageType = packageType;
        mTotalSharedClean = totalSharedClean;
        mTotalSharedDirty = totalSharedDirty;
        mTotalPrivateClean = totalPrivateClean;
        mTotalPrivateDirty = totalPrivateDirty;
        mTotalSwappablePss = totalSwappablePss;
        mTotalPss = totalPss;
        mPackageName = packageName;
        mApplicationName = applicationName;
        mIcon = icon;
        // Float division: 15 MB of PSS against a 60 MB maximum gives 0.25 * 100 = 25. A
        // maxCacheSize of 0 gives Infinity when PSS is positive, which casts to Integer.MAX_VALUE
        // and is capped to 100, or NaN when PSS is zero, which casts to 0.
        mCacheProgress = (int) (mTotalPss / (1.0f * maxCacheSize) * 100);
        if (mCacheProgress > 100)
            mCacheProgress = 100;
        // A null isChecked throws here when unboxed.
        mChecked = isChecked;
    }


    public Drawable getApplicationIcon() {
        return mIcon;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    public long getIntCacheSize() {
        return mIntCacheSize;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPackageType() {
        return mPackageType;
    }

    public Integer getCacheProgress() {
        return mCacheProgress;
    }

    public long getTotalSharedClean() { return mTotalSharedClean; }

    public long getTotalSharedDirty() { return mTotalSharedDirty; }

    public long getTotalPrivateClean() { return mTotalPrivateClean; }

    public long getTotalPrivateDirty() { return mTotalPrivateDirty; }

    public long getTotalSwappablePss() { return mTotalSwappablePss; }

    public long getTotalPss() { return mTotalPss; }

    public Boolean isChecked() { return mChecked; }

    /**
     * Called by the adapter's check box listener; a null argument throws when unboxed.
     */
    public void setChecked(Boolean Checked) {
        mChecked = Checked;
    }

}
