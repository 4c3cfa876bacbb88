package com.quatara.Quartun.JunkCleaner;

import android.graphics.drawable.Drawable;

/**
 * One app found by a cache scan: its package, label, icon and cache size in bytes.
 */
public class CleanerListItem {
    private String mPackageName;
    private String mApplicationName;
    private Drawable mIcon;
    private long mCacheSize;

    public CleanerListItem(String packageName, String applicationName, Drawable icon, long cacheSize) {
        mPackageName = packageName;
        mApplicationName = applicationName;
        mIcon = icon;
        mCacheSize = cacheSize;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public Drawable getApplicationIcon() {
        return mIcon;
    }

    public long getCacheSize() {
        return mCacheSize;
    }
}
