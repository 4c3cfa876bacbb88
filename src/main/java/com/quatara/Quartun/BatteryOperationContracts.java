/*
 * Collects the table and column name strings for the battery database: battery stats rows, app
 * watcher entries and extra stats.
 */
package com.quatara.Quartun;

import android.provider.BaseColumns;

public final class BatteryOperationContracts {
    public BatteryOperationContracts() {
    }

    /**
     * Implementing BaseColumns adds the standard _ID and _COUNT names. The names for all three
     * tables sit in this one class rather than in one class per table.
     */
    public static abstract class BattStatsFeedEntry implements BaseColumns {
        public static final String TABLE_NAME_BATTSTATS = "BattStats";
        public static final String COLUMN_NAME_ENTRY_ID = "entryid";
        public static final String COLUMN_NAME_PERCENTAGE = "percentage";
        public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
        public static final String COLUMN_NAME_TIME = "time";

        public static final String COLUMN_NAME_CREATEDATDATE = "createdatdate";
        public static final String COLUMN_NAME_CREATEDATTIME = "createdattime";

        public static final String COLUMN_NAME_TEMPERATURE = "temeprature";
        public static final String COLUMN_NAME_VOLTAGE = "voltage";
        public static final String COLUMN_NAME_CHARGERPLUGGED = "chargerplugged";

        public static final String TABLE_NAME_APPWATCHER = "AppWatcher";

        public static final String TABLE_NAME_EXTRASTATS = "ExtraStats";
        public static final String COLUMN_NAME_COMPONENT = "component";
        public static final String COLUMN_NAME_DEVICESTATE = "devicestate";
        public static final String COLUMN_NAME_PACKAGENAME = "PackageName";
        public static final String COLUMN_NAME_USERNOTICED = "Usernoticed";
        public static final String COLUMN_NAME_WATCHDURATION = "WatchDuration";
        public static final String COLUMN_NAME_CREATEDDURATION_MINS = "CreatedDurationMins";
        public static final String COLUMN_NAME_NOTIFIED = "Notified";
        public static final String COLUMN_NAME_LASTALERTDATE = "AlertedAt";


    }
}
