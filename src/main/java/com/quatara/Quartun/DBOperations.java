package com.quatara.Quartun;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;

import com.quatara.Quartun.Constants.Battery;
import com.quatara.Quartun.Contracts.ChargerData;
import com.jjoe64.graphview.series.DataPoint;
import com.quatara.Quartun.GraphView.series.LineGraphSeries;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Writes battery samples to the BattStats table and turns them into graph series and charge and
 * discharge records. Each method takes its database handle from mDbHelper.
 */
public class DBOperations {

    protected FeedReaderDbHelper mDbHelper;
    private Context _context;

    /**
     * Creates BattStats on first open and rebuilds it whenever DATABASE_VERSION changes.
     */
    public class FeedReaderDbHelper extends SQLiteOpenHelper {
        // If you change the database schema, you must increment the database version.
        public static final int DATABASE_VERSION = 1;
        public static final String DATABASE_NAME = "BatteryShoe.db";

        public FeedReaderDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_BATTSTATS);
        }

        /**
         * Any version change drops BattStats and ExtraStats but recreates only BattStats, so all
         * stored stats are lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Discard the data and start over
            db.execSQL(SQL_DELETE_BATTSTATS);
            db.execSQL(SQL_DELETE_EXTRASTATS);
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Downgrades are handled like upgrades, by discarding the data and starting over.
            onUpgrade(db, oldVersion, newVersion);
        }
    }

    public DBOperations(Context context) {
        _context = context;
        mDbHelper = new FeedReaderDbHelper(_context);
    }


    /**
     * Stores one BattStats row stamped with the local date and time of the call. Time is hours
     * since midnight; pass null to use the current time, or an explicit value such as 0.0 for the
     * DataCorrection row.
     */
    public void InsertStats(Double Temperature, Double Voltage, int Percentage, Double ChargerType, Double Time, String Component, Integer DeviceState) {
        Date d = new Date();
        long datetime = d.getTime();

        CharSequence dateString = DateFormat.format("yyyy-MM-dd", datetime);
        CharSequence timeString = DateFormat.format("HH:mm:ss", datetime);

        if (Time == null) {// Save time as fractional hours from start of day.
            Calendar calInst = Calendar.getInstance();
            // Seconds are dropped: 14:45:30 gives 14 + 45 / 60.0 = 14.75.
            Time = calInst.get(Calendar.HOUR_OF_DAY) * 1.0 + calInst.get(Calendar.MINUTE) / 60.0;
        }

        // Gets the data repository in write mode
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // Column names must match SQL_CREATE_BATTSTATS exactly, including temeprature.
        values.put("temeprature", Temperature);
        values.put("voltage", Voltage);
        values.put("percentage", Percentage);
        // createdatdate must keep the yyyy-MM-dd form, because the today and three-month filters
        // compare these strings.
        values.put("createdatdate", dateString.toString());
        values.put("createdattime", timeString.toString());
        values.put("time", Time);
        values.put("chargerplugged", ChargerType);
        values.put("devicestate", DeviceState);
        values.put("component", Component);

        // Insert the new row
        db.insert(
                "BattStats",
                null,
                values);
        db.close();
    }

    /**
     * Reads one row per plug-in code (1.1, 2.1, 3.1), the one stored last (largest _id), and keys
     * each by its _id in a sorted map, so the plug-in stored last wins whatever its day or time.
     */
    public double GetRecentPluggedinType() {
        double recentPluggedinType = 0;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        SortedMap<Double, Double> chrgerValuesMap = new TreeMap<>();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id",
                "percentage",
                "chargerplugged",
                "time"
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "_id DESC LIMIT 1";


        Date d = new Date();
        long datetime = d.getTime();
        CharSequence dateString = DateFormat.format("yyyy-MM-dd", datetime);

        String selection = "chargerplugged = ? ";
        String[] selectionArgs = {"1.1"};

        Cursor c = db.query(
                "BattStats",  // The table to query
                projection,                               // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );

        while (c.moveToNext()) {
            int chrgrIndex = c.getColumnIndexOrThrow("chargerplugged");
            Double chrgrValue = c.getDouble(chrgrIndex);

            int idIndex = c.getColumnIndexOrThrow("_id");
            Double idValue = c.getDouble(idIndex);

            chrgerValuesMap.put(idValue, chrgrValue);
        }
        c.close();

        String[] selectionArgs1 = {"2.1"};
        selection = "chargerplugged = ? ";

        Cursor c1 = db.query(
                "BattStats",  // The table to query
                projection,                               // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs1,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );

        while (c1.moveToNext()) {
            int chrgrIndex = c1.getColumnIndexOrThrow("chargerplugged");
            Double chrgrValue = c1.getDouble(chrgrIndex);

            int idIndex = c1.getColumnIndexOrThrow("_id");
            Double idValue = c1.getDouble(idIndex);

            chrgerValuesMap.put(idValue, chrgrValue);
        }
        c1.close();

        String[] selectionArgs2 = {"3.1"};
        selection = "chargerplugged = ? ";

        Cursor c2 = db.query(
                "BattStats",  // The table to query
                projection,                               // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs2,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );

        while (c2.moveToNext()) {
            int chrgrIndex = c2.getColumnIndexOrThrow("chargerplugged");
            Double chrgrValue = c2.getDouble(chrgrIndex);

            int idIndex = c2.getColumnIndexOrThrow("_id");
            Double idValue = c2.getDouble(idIndex);

            chrgerValuesMap.put(idValue, chrgrValue);
        }
        c2.close();

        db.close();

        // lastKey is the largest _id among the rows found. It throws NoSuchElementException when
        // no plug-in rows exist at all.
        Double lastkey = chrgerValuesMap.lastKey();
        recentPluggedinType = chrgerValuesMap.get(lastkey);

        return recentPluggedinType;
    }

    public Map<String, LineGraphSeries<DataPoint>> ExtractBatteryStats() {

        // Runs first so that today's DataCorrection row at time 0 already exists when the query
        // runs, and each curve starts at midnight.
        AddZerothData();

        int chrgrWallCount = 0;
        int chrgrUSBCount = 0;
        int chrgrWirelessCount = 0;

        String Charger_Wall = "chrgrwall";
        String Charger_USB = "chrgrusb";
        String Charger_Wireless = "chrgrwireless";

        Map<String, LineGraphSeries<DataPoint>> stats = new HashMap<String, LineGraphSeries<DataPoint>>();
        LineGraphSeries<DataPoint> dataPointsbattUsage = null;
        dataPointsbattUsage = new LineGraphSeries<>();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id",
                "percentage",
                "chargerplugged",
                "time"
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "time ASC";


        Date d = new Date();
        long datetime = d.getTime();
        CharSequence dateString = DateFormat.format("yyyy-MM-dd", datetime);

        // Only today's entries
        String selection = "createdatdate = ?";
        // "Today" is the device's local calendar day, matched on createdatdate.
        String[] selectionArgs = {dateString.toString()};

        Cursor c = db.query(
                "BattStats",  // The table to query
                projection,                               // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );

        int totalCount = c.getCount();
        while (c.moveToNext()) {
            int chrgrIndex = c.getColumnIndexOrThrow("chargerplugged");
            Double chrgrValue = c.getDouble(chrgrIndex);

            // Each plug-in (x.1) opens a new numbered series for its kind, keyed "chrgrwall 1",
            // "chrgrwall 2" and so on. The plug-out (x.0) that follows appends to the newest
            // series of that kind. A plug-out before any plug-in of its kind looks up number 0,
            // finds nothing and is skipped.
            if (chrgrValue != 0) {
                if (chrgrValue == 1.1) {
                    chrgrWallCount += 1;

                    LineGraphSeries<DataPoint> dataPointsChrgrWall = new LineGraphSeries<>();
                    // Passing totalCount as the point limit lets one series hold every row of the
                    // day.
                    dataPointsChrgrWall.appendData(new DataPoint(c.getFloat(c.getColumnIndexOrThrow("time")), c.getInt(c.getColumnIndexOrThrow("percentage"))), true, totalCount);

                    stats.put(String.format("%s %s", Charger_Wall, chrgrWallCount), dataPointsChrgrWall);

                } else if (chrgrValue == 1.0) {
                    LineGraphSeries<DataPoint> lstatsWall = stats.get(String.format("%s %s", Charger_Wall, chrgrWallCount));
                    if (lstatsWall != null) {
                        lstatsWall.appendData(new DataPoint(c.getFloat(c.getColumnIndexOrThrow("time")), c.getInt(c.getColumnIndexOrThrow("percentage"))), true, totalCount);
                    }
                } else if (chrgrValue == 2.1) {
                    chrgrUSBCount += 1;
                    LineGraphSeries<DataPoint> dataPointsChrgrUSB = new LineGraphSeries<>();
                    dataPointsChrgrUSB.appendData(new DataPoint(c.getFloat(c.getColumnIndexOrThrow("time")), c.getInt(c.getColumnIndexOrThrow("percentage"))), true, totalCount);
                    stats.put(String.format("%s %s", Charger_USB, chrgrUSBCount), dataPointsChrgrUSB);
                } else if (chrgrValue == 2.0) {
                    LineGraphSeries<DataPoint> lstatsUSB = stats.get(String.format("%s %s", Charger_USB, chrgrUSBCount));
                    if (lstatsUSB != null) {
                        lstatsUSB.appendData(new DataPoint(c.getFloat(c.getColumnIndexOrThrow("time")), c.getInt(c.getColumnIndexOrThrow("percentage"))), true, totalCount);
                    }
                } else if (chrgrValue == 3.1) {
                    chrgrWirelessCount += 1;
                    LineGraphSeries<DataPoint> dataPointsChrgrWireless = new LineGraphSeries<>();
                    dataPointsChrgrWireless.appendData(new DataPoint(c.getFloat(c.getColumnIndexOrThrow("time")), c.getInt(c.getColumnIndexOrThrow("percentage"))), true, totalCount);
                    stats.put(String.format("%s %s", Charger_Wireless, chrgrWirelessCount), dataPointsChrgrWireless);
                } else if (chrgrValue == 3.0) {
                    LineGraphSeries<DataPoint> lstatsWireless = stats.get(String.format("%s %s", Charger_Wireless, chrgrWirelessCount));
                    if (lstatsWireless != null) {
                        lstatsWireless.appendData(new DataPoint(c.getFloat(c.getColumnIndexOrThrow("time")), c.getInt(c.getColumnIndexOrThrow("percentage"))), true, totalCount);
                    }
                }
            }

            // Every row, charging or not, also goes into the overall usage curve stored under
            // "battstats".
            dataPointsbattUsage.appendData(new DataPoint(c.getFloat(c.getColumnIndexOrThrow("time")), c.getInt(c.getColumnIndexOrThrow("percentage"))), true, totalCount);
        }

        stats.put("battstats", dataPointsbattUsage);

        c.close();
        db.close();

        // This must run after "battstats" is stored, because it reads that series to fill each
        // charging segment.
        FillChargerGaps(stats, totalCount);

        return stats;
    }

    public LineGraphSeries<DataPoint> ExtractBatteryTemperatureStats() {

        LineGraphSeries<DataPoint> dataPointsbattTemp = null;
        dataPointsbattTemp = new LineGraphSeries<>();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id",
                "percentage",
                "temeprature",
                "time"
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "time ASC";

        Date d = new Date();
        long datetime = d.getTime();
        CharSequence dateString = DateFormat.format("yyyy-MM-dd", datetime);

        // Only today's entries
        String selection = "createdatdate = ?";
        String[] selectionArgs = {dateString.toString()};

        Cursor c = db.query(
                "BattStats",  // The table to query
                projection,                               // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );

        int totalCount = c.getCount();
        while (c.moveToNext()) {
            int tempIndex = c.getColumnIndexOrThrow("temeprature");
            Double tempValue = c.getDouble(tempIndex);
            dataPointsbattTemp.appendData(new DataPoint(c.getFloat(c.getColumnIndexOrThrow("time")), Converter(c.getFloat(c.getColumnIndexOrThrow("temeprature")))), true, totalCount);
        }

        c.close();
        db.close();

        return dataPointsbattTemp;
    }

    public LineGraphSeries<DataPoint> ExtractBatteryVoltageStats() {

        LineGraphSeries<DataPoint> dataPointsbattVolt = null;
        dataPointsbattVolt = new LineGraphSeries<>();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id",
                "percentage",
                "voltage",
                "time"
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "time ASC";

        Date d = new Date();
        long datetime = d.getTime();
        CharSequence dateString = DateFormat.format("yyyy-MM-dd", datetime);

        // Only today's entries
        String selection = "createdatdate = ?";
        String[] selectionArgs = { dateString.toString() };

        Cursor c = db.query(
                "BattStats",  // The table to query
                projection,                               // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );

        int totalCount = c.getCount();
        while (c.moveToNext()) {
            dataPointsbattVolt.appendData(new DataPoint(c.getFloat(c.getColumnIndexOrThrow("time")), ConverterVolt(c.getFloat(c.getColumnIndexOrThrow("voltage")))), true, totalCount);
        }

        c.close();
        db.close();

        return dataPointsbattVolt;
    }

    /**
     * Both converters only widen float to double, so values are graphed in their stored units.
     */
    private double ConverterVolt(float volt) {
        return volt;
    }
    private double Converter(float temperatureinC) {
        return temperatureinC;
    }

    /**
     * Adds at most one DataCorrection row per day, with time 0.0. It copies percentage,
     * temperature and voltage from today's earliest BatteryService row so that today's curves
     * start at midnight. Nothing is added while no BatteryService row exists today, and the next
     * call tries again.
     */
    private void AddZerothData() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id"
        };

        Date d = new Date();
        long datetime = d.getTime();
        CharSequence dateString = DateFormat.format("yyyy-MM-dd", datetime);

        String selection = "createdatdate = ? AND " +
                "component = ? ";

        //Add Zeroth data for today only once.
        String[] selectionArgs = {dateString.toString(), "DataCorrection"};

        Cursor c = db.query(
                "BattStats",  // The table to query
                projection,                               // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                null                                 // The sort order
        );

        int totCount = c.getCount();
        if (totCount == 0) {
            //Take Zeroth data from today's earliest BatteryService entry.
            String[] projectionDataCorrection = {
                    "percentage",
                    "temeprature",
                    "voltage"};
            String[] selectionArgsDataCorrection = {dateString.toString(), "BatteryService"};

            String selectionDataCorrection = "createdatdate = ? AND " +
                    "component = ? ";

            String sortOrderDataCorrection = "time ASC";

            Cursor cursorDataCorrection = db.query(
                    "BattStats",  // The table to query
                    projectionDataCorrection,                               // The columns to return
                    selectionDataCorrection,                                // The columns for the WHERE clause
                    selectionArgsDataCorrection,                            // The values for the WHERE clause
                    null,                                     // don't group the rows
                    null,                                     // don't filter by row groups
                    sortOrderDataCorrection                                 // The sort order
            );
            if (cursorDataCorrection.getCount() > 0) {
                if (cursorDataCorrection.moveToFirst()) {
                    int percentage = cursorDataCorrection.getInt(cursorDataCorrection.getColumnIndexOrThrow("percentage"));
                    float temperature = cursorDataCorrection.getFloat(cursorDataCorrection.getColumnIndexOrThrow("temeprature"));
                    float voltage = cursorDataCorrection.getFloat(cursorDataCorrection.getColumnIndexOrThrow("voltage"));

                    // The charger value comes from yesterday's last charger row. If that row is a
                    // plug-in, the time-0 row carries the same code and opens a charging series at
                    // midnight.
                    double chrgrType = GetPreviousDayChrgrType();

                    //Correct Zeroth data with (percentage, temperature, voltage, charging type) and Default time - 0
                    InsertStats((double) temperature, (double) voltage, percentage, chrgrType, 0.0, "DataCorrection", 0);
                }
            }
            cursorDataCorrection.close();
        }

        c.close();
        db.close();
    }

    /**
     * Returns the plug-in code (1.1, 2.1 or 3.1) of yesterday's most recently inserted charger
     * row. It returns 0.0 when that row is a plug-out or when yesterday has no charger rows.
     */
    private double GetPreviousDayChrgrType() {
        double chrgrType = 0.0;

        double powerSourceType = 0.0;

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String[] projection = {
                "chargerplugged"
        };

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        CharSequence dateString = DateFormat.format("yyyy-MM-dd", c.getTimeInMillis());

        String[] selectionArgs = {dateString.toString(), "1.1", "2.1","3.1", "1.0", "2.0","3.0"};

        // The REAL column is cast to text so it can match the string arguments. Placeholders are
        // made for length - 1 because the date argument is not part of the list: 7 - 1 = 6 gives
        // "?,?,?,?,?,?".
        String selection = "createdatdate = ? AND "+
                "CAST(chargerplugged AS TEXT) in (" +
                makePlaceholders(selectionArgs.length - 1) +")";

        String sortOrder = "_id DESC";

        Cursor cec = db.query(
                "BattStats",  // The table to query
                projection,                               // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );
        if (cec.getCount() > 0) {
            if (cec.moveToFirst()) {
                chrgrType = cec.getDouble(cec.getColumnIndexOrThrow("chargerplugged"));
                // Plugged-out states (1.0, 2.0, 3.0) leave no power source
                if(chrgrType != 1.0 && chrgrType != 2.0 && chrgrType != 3.0){
                    powerSourceType = chrgrType;
                }
            }
        }
        cec.close();
        db.close();

        return powerSourceType;
    }
    /**
     * Builds len comma-separated "?" marks, e.g. 3 gives "?,?,?" in a buffer sized 3 * 2 - 1 = 5.
     * Returns null when len is below 1.
     */
    private String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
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

    public int GetTotalBatteryStatsLoggedToday() {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id"
        };

        Date d = new Date();
        long datetime = d.getTime();
        CharSequence dateString = DateFormat.format("yyyy-MM-dd", datetime);

        // Only today's entries
        String selection = "createdatdate = ?";
        String[] selectionArgs = {dateString.toString()};

        Cursor c = db.query(
                "BattStats",  // The table to query
                projection,                               // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                null                                 // The sort order
        );

        int totCount = c.getCount();

        c.close();
        db.close();

        return totCount;
    }

    /**
     * Replaces each charging series that spans more than one x value with every "battstats" point
     * between its lowest and highest x, inclusive. A wall series with points at 9.0 and 10.5 ends
     * up holding all usage points from 9.0 to 10.5. A series whose lowest and highest x are equal
     * is left unchanged.
     */
    private void FillChargerGaps(Map<String, LineGraphSeries<DataPoint>> stats, int totalCount) {
        LineGraphSeries<DataPoint> dataPointsbattUsage = stats.get("battstats");
        LineGraphSeries<DataPoint> serieschrg =null;
        double lowestX;
        double highestX;

        String Charger_Wall="chrgrwall";
        String Charger_USB="chrgrusb";
        String Charger_Wireless="chrgrwireless";

        int dPointCounter =0;
        int chrgrWallCount = 1;
        // Series numbers run from 1 without gaps, so the loop stops at the first missing number.
        do{
            serieschrg = stats.get(String.format("%s %s", Charger_Wall, chrgrWallCount));
            if(serieschrg != null) {
                highestX = serieschrg.getHighestValueX();
                lowestX = serieschrg.getLowestValueX();

                chrgrWallCount++;

                if (highestX != lowestX) {
                    Iterator<DataPoint> dataPointstoFill = dataPointsbattUsage.getValues(lowestX, highestX);
                    List<DataPoint> dataPointsNew = new ArrayList<>();
                    dPointCounter =0;
                    while (dataPointstoFill.hasNext()) {
                        DataPoint dPoint = dataPointstoFill.next();
                        if (dPoint.getX() >= lowestX && dPoint.getX() <= highestX) {
                            dataPointsNew.add(dPoint);
                            dPointCounter++;
                        }
                    }
                    if (dataPointsNew != null) {
                        serieschrg.resetData(dataPointsNew.toArray(new DataPoint[dataPointsNew.size()]));
                    }
                }
            }
        }while(serieschrg != null);

        int chrgrUSBCount =1;
        do{
            serieschrg = stats.get(String.format("%s %s", Charger_USB, chrgrUSBCount));
            if(serieschrg != null) {
                highestX = serieschrg.getHighestValueX();
                lowestX = serieschrg.getLowestValueX();

                chrgrUSBCount++;

                if (highestX != lowestX) {
                    Iterator<DataPoint> dataPointstoFill = dataPointsbattUsage.getValues(lowestX, highestX);
                    List<DataPoint> dataPointsNew = new ArrayList<>();
                    dPointCounter =0;
                    while (dataPointstoFill.hasNext()) {
                        DataPoint dPoint = dataPointstoFill.next();
                        if (dPoint.getX() >= lowestX && dPoint.getX() <= highestX) {
                            dataPointsNew.add(dPoint);
                            dPointCounter++;
                        }
                    }
                    if (dataPointsNew != null) {
                        serieschrg.resetData(dataPointsNew.toArray(new DataPoint[dataPointsNew.size()]));
                    }
                }
            }
        }while(serieschrg != null);

        int chrgrWirelessCount =1;
        do{
            serieschrg = stats.get(String.format("%s %s", Charger_Wireless, chrgrWirelessCount));
            if(serieschrg != null) {
                highestX = serieschrg.getHighestValueX();
                lowestX = serieschrg.getLowestValueX();

                chrgrWirelessCount++;

                if (highestX != lowestX) {
                    Iterator<DataPoint> dataPointstoFill = dataPointsbattUsage.getValues(lowestX, highestX);
                    List<DataPoint> dataPointsNew = new ArrayList<>();
                    dPointCounter = 0;
                    while (dataPointstoFill.hasNext()) {
                        DataPoint dPoint = dataPointstoFill.next();
                        if (dPoint.getX() >= lowestX && dPoint.getX() <= highestX) {
                            dataPointsNew.add(dPoint);
                            dPointCounter++;
                        }
                    }
                    if (dataPointsNew != null) {
                        serieschrg.resetData(dataPointsNew.toArray(new DataPoint[dataPointsNew.size()]));
                    }
                }
            }
        }while(serieschrg != null);
    }

    public static void ExtractTemperatureStats(){
    }

    /**
     * Walks the last three months of rows. Charge sessions go to the matching wall, USB or QII
     * handler, and discharge stretches go to dischargeData and dischargeDataCollection.
     */
    public void ExtractChargeDischargeStats(ChargerDataHandler wallChargerData,
                                            ChargerDataHandler usbChargerData,
                                            ChargerDataHandler qiiChargerData,
                                            DischargeChargerDataHandler dischargeData,
                                            ActiveInactiveDischargeChargerDataHandler dischargeDataCollection
        ){
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id",
                "percentage",
                "chargerplugged",
                "devicestate",
                "timestamp"
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "_id ASC";

        // Entries from the last three months
        Calendar calNow = Calendar.getInstance();
        calNow.add(Calendar.MONTH, -Battery.ChargerDatainMonths);
        long datetime = calNow.getTimeInMillis();
        // yyyy-MM-dd strings compare in date order as text, so >= selects rows dated on or after
        // the day three months back.
        CharSequence dateString = DateFormat.format("yyyy-MM-dd", datetime);

        String selection = "createdatdate >= ?";
        String[] selectionArgs = {dateString.toString()};

        Cursor c = db.query(
                "BattStats",  // The table to query
                projection,                               // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );

        int totalCount = c.getCount();

        //Charge Discharge Data.
        int chargerState = 0;
        double chargerPercentage = 0;
        double chargerPlugged = 0;
        boolean logDischrgData = false;
        boolean logDischrgDataBatchReset = false;
        List<ChargerData> dischargeDataTemp =  new ArrayList<ChargerData>();

        List<List<ChargerData>> dischargeDuplicateData = new ArrayList<List<ChargerData>>();

        if(totalCount > 0){
            while (c.moveToNext()) {
                chargerPercentage = c.getDouble(c.getColumnIndexOrThrow("percentage"));
                chargerPlugged = c.getDouble(c.getColumnIndexOrThrow("chargerplugged"));

                // A plug-in row (x.1) ends the current discharge batch, and a plug-out row (x.0
                // but not 0.0) starts logging. Rows with 0.0 keep whichever mode is active, so a
                // batch runs from a plug-out through every following row, up to but not including
                // the next plug-in.
                if(((chargerPlugged * 10) % 10) == 1){
                    logDischrgData = false;
                    logDischrgDataBatchReset = true;
                } else {
                    if(chargerPlugged != 0.0 && ((chargerPlugged * 10) % 10) == 0){
                        logDischrgData = true;
                    }
                }

                // The batch is flushed before this row is considered for logging, so the plug-in
                // row never joins the batch it closes. Only batches closed by a plug-in reach the
                // handlers; rows logged after the last plug-in stay in dischargeDataTemp.
                if(logDischrgDataBatchReset){
                    logDischrgDataBatchReset = false;
                    TrimLogData(dischargeData, dischargeDataCollection, dischargeDataTemp);
                }
                if(logDischrgData){
                    AddChargeDataList(c, dischargeDataTemp, null);
                }

                // Charger codes are multiplied by ten and cast to int here. The tens digit is the
                // kind (1 wall, 2 USB, 3 QII) and the units digit is 1 for plugged in and 0 for
                // plugged out, so 2.1 becomes case 21 and 0.0 becomes case 0. chargerState uses
                // the same codes, and 0 means no charge session is open.
                switch ((int) (chargerPlugged * 10)) {
                    case 0:
                        //Found no charger
                        //Check for Battery 100%
                        if(chargerPercentage == 100 && (chargerState % 10) == 1) {
                            if (chargerState == 11) {
                                AddChargeDataList(c, wallChargerData, chargerState - 1);
                            } else if (chargerState == 21) {
                                AddChargeDataList(c, usbChargerData, chargerState - 1);
                            } else if (chargerState == 31) {
                                AddChargeDataList(c, qiiChargerData, chargerState - 1);
                            }
                            chargerState = 0;
                        }
                        break;

                    case 10:
                        //Found WALL plugged out
                        if(chargerState == 11) {
                            chargerState =0;
                            AddChargeDataList(c, wallChargerData, null);
                        }
                        break;
                    case 11:
                        //Found WALL plug in
                        if(chargerState == 0) {
                            chargerState = 11;
                            AddChargeDataList(c, wallChargerData, null);
                        }

                        break;
                    case 20:
                        //found USB plugged out
                        if(chargerState == 21) {
                            chargerState =0;
                            AddChargeDataList(c, usbChargerData, null);
                        }
                        break;
                    case 21:
                        //found USB plugged in
                        if(chargerState == 0) {
                            chargerState = 21;
                            AddChargeDataList(c, usbChargerData, null);
                        }

                        break;
                    case 30:
                        //found QII plugged out
                        if(chargerState == 31) {
                            chargerState =0;
                            AddChargeDataList(c, qiiChargerData, null);
                        }
                        break;
                    case 31:
                        //found QII plugged in
                        if(chargerState == 0) {
                            chargerState = 31;
                            AddChargeDataList(c, qiiChargerData, null);
                        }
                        break;
                }

            }
        }
        c.close();
        db.close();
    }

    private void TrimLogData(DischargeChargerDataHandler dischargeData,
                             ActiveInactiveDischargeChargerDataHandler dischargeDataCollection,
                             List<ChargerData> dischargeDataTemp) {
        try {
            if (dischargeDataTemp.size() > 0) {
                dischargeDataCollection.Add(dischargeDataTemp);
                // dischargeData gets only the first and last entries of a batch, i.e. where the
                // discharge started and where it ended. A one-row batch adds the same entry twice.
                dischargeData.Add(dischargeDataTemp.get(0));
                dischargeData.Add(dischargeDataTemp.get(dischargeDataTemp.size() - 1));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // The list is cleared even when a handler throws, so the next batch always starts empty.
        dischargeDataTemp.clear();
    }

    private void AddChargeDataList(Cursor cursor, ChargerDataHandler chargerDataHandler, Integer chargerState) {
        double chargerPluggedState = cursor.getDouble(cursor.getColumnIndexOrThrow("chargerplugged"));

        // A non-null chargerState replaces the stored charger value, e.g. 10 becomes 1.0. Pass
        // null to log the row's own value.
        if(chargerState != null){
            chargerPluggedState = (double) chargerState / 10.0;
        }

        ChargerData chrData = new ChargerData(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                chargerPluggedState,
                cursor.getDouble(cursor.getColumnIndexOrThrow("percentage")),
                cursor.getString(cursor.getColumnIndexOrThrow("timestamp")),
                cursor.getInt(cursor.getColumnIndexOrThrow("devicestate"))
        );

        try {
            chargerDataHandler.Add(chrData);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    private void AddChargeDataList(Cursor cursor, List<ChargerData> chargerDataHandler, Integer chargerState) {
        double chargerPluggedState = cursor.getDouble(cursor.getColumnIndexOrThrow("chargerplugged"));

        if(chargerState != null){
            chargerPluggedState = (double) chargerState / 10.0;
        }

        ChargerData chrData = new ChargerData(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                chargerPluggedState,
                cursor.getDouble(cursor.getColumnIndexOrThrow("percentage")),
                cursor.getString(cursor.getColumnIndexOrThrow("timestamp")),
                cursor.getInt(cursor.getColumnIndexOrThrow("devicestate"))
        );

        try {
            chargerDataHandler.add(chrData);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String REAL_TYPE = " REAL";
    private static final String TIMESTAMP_TYPE = " TIMESTAMP";
    private static final String COMMA_SEP = ",";
    /**
     * timestamp is filled by SQLite at insert time, which is why InsertStats never sets it.
     * AddChargeDataList reads it back as text.
     */
    private static final String SQL_CREATE_BATTSTATS =
            "CREATE TABLE " + "BattStats" + " (" +
                    "_id" + " INTEGER PRIMARY KEY," +
                    "entryid" + TEXT_TYPE + COMMA_SEP +
                    "temeprature" + REAL_TYPE + COMMA_SEP +
                    "voltage" + REAL_TYPE + COMMA_SEP +
                    "percentage" + INTEGER_TYPE + COMMA_SEP +
                    "chargerplugged" + REAL_TYPE + COMMA_SEP +
                    "createdatdate" + TEXT_TYPE + COMMA_SEP +
                    "createdattime" + TEXT_TYPE + COMMA_SEP +
                    "time" + REAL_TYPE + COMMA_SEP +
                    "component" + TEXT_TYPE + COMMA_SEP +
                    "devicestate" + INTEGER_TYPE + COMMA_SEP +
                    "timestamp" + TIMESTAMP_TYPE + " DEFAULT CURRENT_TIMESTAMP NOT NULL" +
                    " )";
    private static final String SQL_DELETE_BATTSTATS =
            "DROP TABLE IF EXISTS " + "BattStats";

    private static final String SQL_DELETE_EXTRASTATS =
            "DROP TABLE IF EXISTS " + "ExtraStats";

}
