package com.quatara.Quartun;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;

import com.quatara.Quartun.utils.DateTimeHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes the AppWatcher table. Each package is meant to have a single row, which only
 * InsertPackage's delete-then-insert keeps true, since the schema has no UNIQUE constraint on
 * PackageName.
 */
public class DBOperationsAppCards {

    protected FeedReaderDbHelper mDbHelper ;
    private Context _context;

    public DBOperationsAppCards (Context context){
        _context = context;
        mDbHelper = new FeedReaderDbHelper(_context);
    }
    /**
     * Returns every stored package name in no guaranteed order. The list is empty when the table
     * is empty.
     */
    public List<String> GetPackages(){

        List<String> appList = new ArrayList<String>();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] projection = {
                "PackageName"
        };

        Cursor cursor = db.query(
                "AppWatcher",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        while(cursor.moveToNext()) {

            int col = cursor.getColumnIndexOrThrow("PackageName");
            appList.add(cursor.getString(col));

        }
        cursor.close();
        db.close();
        return appList;
    }
    public List<String> GetPackagesToReset(){

        List<String> appList = new ArrayList<String>();
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] projection = {
                "PackageName"
        };
        // In SQL, "!=" against NULL yields NULL rather than true, so rows never alerted need the
        // explicit "is null" test. Together the three tests select every row not alerted today.
        String selection = "AlertedAt != ? OR AlertedAt = ?  OR AlertedAt is null ";

       // The date format must match the one UpdateUserNoticed and UpdateNotified write to
       // AlertedAt, or every row would look not alerted today. The "" argument matches what
       // ResetAppData writes.
       String[] selectionArgs = { DateTimeHelper.GetDateTime("MM-dd-yyyy"),"" };

        Cursor cursor = db.query(
                "AppWatcher",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        while(cursor.moveToNext()) {

            int col = cursor.getColumnIndexOrThrow("PackageName");
            appList.add(cursor.getString(col));

        }
        cursor.close();
        db.close();
        return appList;
    }
    /**
     * Deletes every row with this name and does nothing when there is none.
     */
    public void RemovePackage(String PackageName){

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Specify arguments in placeholder order.
        String[] selectionArgs = { PackageName};
        // Define 'where' part of query.
        String selection = "PackageName = ? ";
        // Issue SQL statement.
        db.delete("AppWatcher", selection, selectionArgs);
        db.close();

    }
    public void RemoveAllPackages(){
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Issue SQL statement.
        db.delete("AppWatcher", null, null);
        db.close();
    }

    /**
     * Deleting first replaces any earlier row for the package. The new row starts with both flags
     * at 0 and AlertedAt null, so GetPackagesToReset picks it up. WatchDuration is the index that
     * GetPackageDurationLong maps to milliseconds.
     */
    public void InsertPackage (String PackageName , Integer WatchDuration , Integer CreatedDurationMins){
        RemovePackage(PackageName);

        Date d = new Date();
        long datetime = d.getTime();

        // HH gives a 24-hour clock. This text is stored as-is in createdatdate.
        CharSequence dateString = DateFormat.format("MM-dd-yyyy HH:mm:ss", datetime);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("PackageName" , PackageName);
        values.put("WatchDuration" , WatchDuration);
        values.put("CreatedDurationMins" , CreatedDurationMins);
        values.put("createdatdate" , dateString.toString());
        values.put("Usernoticed" , 0);
        values.put("Notified" , 0);
// Insert the new row
        db.insert("AppWatcher", null, values);

        db.close();
    }

    /**
     * Returns AlertedAt for the package. It is null when there is no row or the column is NULL,
     * and "" after ResetAppData.
     */
    public String GetRecentAlertDate (String packageName ) {
        String s = null;

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] projection = {"AlertedAt"};
        // Specify arguments in placeholder order.
        String[] selectionArgs = {packageName};
        // Define 'where' part of query.
        String selection = "PackageName = ? ";
        // Issue SQL statement.
        Cursor cursor = db.query(
                "AppWatcher",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        if(cursor.moveToNext()){
            int col = cursor.getColumnIndexOrThrow("AlertedAt");
            s = cursor.getString(col);
        }
        cursor.close();
        db.close();
        return s;
    }

    /**
     * Uses the same Usernoticed = 1 filter as GetUserNoticedApps.
     */
    public List<String> GetEligibleItemsforNotification(){
        List<String> packages = new ArrayList<String>();
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] projection = {"PackageName"};
        String selection =  "Usernoticed = 1 ";
        Cursor cursor = db.query(
                "AppWatcher",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        while(cursor.moveToNext()) {
            int col = cursor.getColumnIndexOrThrow("PackageName");
            packages.add(cursor.getString(col));
        }
        cursor.close();
        db.close();
        return packages;
    }


    public List<String> GetUserNoticedApps(){
        List<String> packages = new ArrayList<String>();
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] projection = {"PackageName"};
        String selection =  "Usernoticed = 1 ";
        Cursor cursor = db.query(
                "AppWatcher",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        while(cursor.moveToNext()) {
            int col = cursor.getColumnIndexOrThrow("PackageName");
            packages.add(cursor.getString(col));
        }
        cursor.close();
        db.close();
        return packages;
    }

    public List<String> GetNotifiedApps(){
        List<String> packages = new ArrayList<String>();
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] projection = {"PackageName"};
        String selection =  "Notified = 1 ";
        Cursor cursor = db.query(
                "AppWatcher",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        while(cursor.moveToNext()) {
            int col = cursor.getColumnIndexOrThrow("PackageName");
            packages.add(cursor.getString(col));
        }
        cursor.close();
        db.close();
        return packages;
    }

    /**
     * An empty list does nothing, which also keeps makePlaceholders from returning null into the
     * IN clause. Sets both flags and stamps today's date, so these rows drop out of
     * GetPackagesToReset until the date changes.
     */
    public void UpdateUserNoticed(List<String> packageNames){
        if(packageNames.size() != 0) {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();

            // New column values
            ContentValues values = new ContentValues();
            values.put("Usernoticed", 1);
            values.put("Notified", 1);
            values.put("AlertedAt", DateTimeHelper.GetDateTime("MM-dd-yyyy"));


            // Rows to update, based on the package names
            String whereClause = "PackageName" +
                    " in (" + makePlaceholders(packageNames.size()) + ")";

            // Specify arguments in placeholder order.
            db.update("AppWatcher", values, whereClause,
                    packageNames.toArray(new String[packageNames.size()]));
            db.close();
        }
    }

    /**
     * Clears the flags, CreatedDurationMins and AlertedAt on every row not alerted today. Writing
     * "" rather than NULL keeps these rows matched by the "AlertedAt = ?" test on later runs.
     */
    public void ResetAppData(){

        List<String> packageNames = GetPackagesToReset();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // New column values
        ContentValues values = new ContentValues();
        values.put("Usernoticed", 0);
        values.put("Notified", 0);
        values.put("CreatedDurationMins", 0);
        values.put("AlertedAt", "");


        // Rows to update, based on the package names
        String whereClause = "PackageName" +
                " in (" + makePlaceholders(packageNames.size()) + ")";

        // Specify arguments in placeholder order.
        db.update("AppWatcher", values, whereClause,
                packageNames.toArray(new String[packageNames.size()]));
        db.close();

    }

    /**
     * Like UpdateUserNoticed, but Usernoticed is left unchanged.
     */
    public void UpdateNotified(List<String> packageNames){
        if(packageNames.size() != 0) {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();

            // New column values
            ContentValues values = new ContentValues();
            values.put("Notified", 1);
            values.put("AlertedAt", DateTimeHelper.GetDateTime("MM-dd-yyyy"));


            // Rows to update, based on the package names
            String whereClause = "PackageName" +
                    " in (" + makePlaceholders(packageNames.size()) + ")";

            // Specify arguments in placeholder order.
            db.update("AppWatcher", values, whereClause,
                    packageNames.toArray(new String[packageNames.size()]));
            db.close();

        }
    }

    /**
     * Maps the stored WatchDuration index to milliseconds. For example, index 2 gives 120 * 60 *
     * 1000 = 7,200,000. Indexes outside 0–7 give 0. Unboxing in the switch throws
     * NullPointerException when the package has no row.
     */
    public Long GetPackageDurationLong(String packageName){
        Long duration = 0L;
        switch (GetPackageDuration(packageName)) {
            case 0:
                duration = 30 * 60 * 1000L;//"30m";
                break;
            case 1:
                duration = 60 * 60 * 1000L;//"60m";
                break;
            case 2:
                duration = 120 * 60 * 1000L;//"120m";
                break;
            case 3:
                duration = 240 * 60 * 1000L;//"240m";
                break;
            case 4:
                duration = 360 * 60 * 1000L;//"360m";
                break;
            case 5:
                duration = 600 * 60 * 1000L;//"600m";
                break;
            case 6:
                duration = 720 * 60 * 1000L;//"720m";
                break;
            case 7:
                duration = 900 * 60 * 1000L;//"900m";
                break;
            default:
                duration = 0L;
                break;
        }
        return duration;
    }
    /**
     * Returns WatchDuration from the first matching row, or null when none exists.
     */
    public Integer GetPackageDuration(String packageName){
        Integer duration = null;

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String[] projection = {"WatchDuration"};
        // Specify arguments in placeholder order.
        String[] selectionArgs = { packageName };
        // Define 'where' part of query.
        String selection = "PackageName = ? ";
        // Issue SQL statement.
        Cursor cursor = db.query(
                "AppWatcher",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        if(cursor.moveToNext()){
            int col = cursor.getColumnIndexOrThrow("WatchDuration");
            duration = cursor.getInt(col);
        }
        cursor.close();
        db.close();
        return duration;

    }

    /**
     * Builds "?,?,?" for len 3, and the capacity 3 * 2 - 1 = 5 is exact. Returns null for len
     * below 1, so callers must pass a non-empty list.
     */
    private String makePlaceholders(int len) {
        if (len < 1) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }



    /**
     * Raising DATABASE_VERSION runs onUpgrade, which drops AppWatcher with all its rows and
     * recreates it.
     */
    public class FeedReaderDbHelper extends SQLiteOpenHelper {
        // If you change the database schema, you must increment the database version.
        public static final int DATABASE_VERSION = 1;
        public static final String DATABASE_NAME = "AppWatcher.db";

        public FeedReaderDbHelper (Context context) {
            super (context , DATABASE_NAME,null,DATABASE_VERSION);
        }
        public void onCreate(SQLiteDatabase db){
            db.execSQL(SQL_CREATE_APPWATCHER);
        }

        public void onUpgrade (SQLiteDatabase db, int oldVersion,int newVersion){
            db.execSQL(SQL_DELETE_APPWATCHER);
            onCreate(db);
        }
        /**
         * Reuses the drop-and-recreate path, so moving to a lower version rebuilds the table
         * instead of hitting SQLiteOpenHelper's default downgrade exception.
         */
        public void onDowngrade (SQLiteDatabase db, int oldVersion, int newVersion){
            onUpgrade(db, oldVersion,newVersion);
        }
    }


    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    private static final String INTEGER_TYPE= " INTEGER";
    private static final String REAL_TYPE = " REAL";
    private static final String TIMESTAMP_TYPE = " TIMESTAMP";

    /**
     * _id INTEGER PRIMARY KEY aliases the rowid. timestamp is filled by SQLite with the insert
     * time in UTC.
     */
    private static final String SQL_CREATE_APPWATCHER =
            "CREATE TABLE AppWatcher (_id INTEGER PRIMARY KEY,PackageName TEXT,WatchDuration INTEGER,createdatdate TEXT,CreatedDurationMins INTEGER,AlertedAt TEXT,Usernoticed INTEGER,Notified INTEGER,timestamp TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL )";

    private static final String SQL_DELETE_APPWATCHER =
            "DROP TABLE IF EXISTS AppWatcher";
}
