package com.quatara.Quartun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.jjoe64.graphview.series.DataPoint;
import com.quatara.Quartun.GraphView.series.LineGraphSeries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * J8: today's battery, temperature and voltage series built from stored rows, and the high/low
 * points the graph pages label, looked up the way BatteryFragment does.
 */
@RunWith(RobolectricTestRunner.class)
public class DBOperationsGraphTest {

    private DBOperations db;

    @Before
    public void setUp() {
        db = new DBOperations(RuntimeEnvironment.getApplication());
    }

    /** Rows of today: a USB charge from 9:00 to 10:30 and the top temperature reached twice. */
    private void insertToday() {
        db.InsertStats(30.5, 3.75, 80, 0.0, 1.0, "BatteryService", 1);
        db.InsertStats(33.0, 4.125, 70, 0.0, 5.5, "BatteryService", 1);
        db.InsertStats(28.0, 3.5, 60, 2.1, 9.0, "BatteryService", 1);
        db.InsertStats(36.5, 4.25, 75, 2.0, 10.5, "BatteryService", 1);
        db.InsertStats(36.5, 4.0, 72, 0.0, 12.0, "BatteryService", 1);
    }

    private static String points(LineGraphSeries<DataPoint> series) {
        List<String> out = new ArrayList<>();
        Iterator<DataPoint> it = series.getValues(series.getLowestValueX(), series.getHighestValueX());
        while (it.hasNext()) {
            DataPoint p = it.next();
            out.add(p.getX() + ":" + p.getY());
        }
        return out.toString();
    }

    @Test
    public void todaysSeriesComeFromStoredRows() {
        insertToday();

        Map<String, LineGraphSeries<DataPoint>> allStats = db.ExtractBatteryStats();
        // The midnight row copies the earliest row; the USB session holds the usage points of its span.
        assertEquals("[0.0:80.0, 1.0:80.0, 5.5:70.0, 9.0:60.0, 10.5:75.0, 12.0:72.0]", points(allStats.get("battstats")));
        assertEquals("[9.0:60.0, 10.5:75.0]", points(allStats.get("chrgrusb 1")));
        assertFalse(allStats.containsKey("chrgrusb 2"));
        assertFalse(allStats.containsKey("chrgrwall 1"));

        assertEquals("[0.0:30.5, 1.0:30.5, 5.5:33.0, 9.0:28.0, 10.5:36.5, 12.0:36.5]",
                points(db.ExtractBatteryTemperatureStats()));
        assertEquals("[0.0:3.75, 1.0:3.75, 5.5:4.125, 9.0:3.5, 10.5:4.25, 12.0:4.0]",
                points(db.ExtractBatteryVoltageStats()));
    }

    @Test
    public void highAndLowPointsAreTheFirstAtTheExtremes() {
        insertToday();
        db.ExtractBatteryStats();

        LineGraphSeries<DataPoint> tempStats = db.ExtractBatteryTemperatureStats();
        double maxTemp = tempStats.getHighestValueY();
        double minTemp = tempStats.getLowestValueY();
        DataPoint maxYDataPoint = (DataPoint) tempStats.getValuesY(maxTemp, maxTemp).next();
        DataPoint minYDataPoint = (DataPoint) tempStats.getValuesY(minTemp, minTemp).next();
        assertEquals(36.5, maxTemp, 0);
        assertEquals(10.5, maxYDataPoint.getX(), 0);
        assertEquals(28.0, minTemp, 0);
        assertEquals(9.0, minYDataPoint.getX(), 0);

        LineGraphSeries<DataPoint> voltStats = db.ExtractBatteryVoltageStats();
        double maxVolt = voltStats.getHighestValueY();
        double minVolt = voltStats.getLowestValueY();
        assertEquals(10.5, ((DataPoint) voltStats.getValuesY(maxVolt, maxVolt).next()).getX(), 0);
        assertEquals(9.0, ((DataPoint) voltStats.getValuesY(minVolt, minVolt).next()).getX(), 0);
    }

    @Test
    public void noMatchingPointGivesNull() {
        // No rows today: the labels fall back to time -1 through a null point.
        LineGraphSeries<DataPoint> voltStats = db.ExtractBatteryVoltageStats();
        double maxVolt = voltStats.getHighestValueY();
        assertNull(voltStats.getValuesY(maxVolt, maxVolt).next());

        insertToday();
        voltStats = db.ExtractBatteryVoltageStats();
        assertNull(voltStats.getValuesY(4.5, 5.0).next());
    }

    /** The charger of the plug-in stored last, whatever its time of day. */
    @Test
    public void recentPluggedInTypeIsTheLastStored() {
        db.InsertStats(30.0, 4.0, 40, 1.1, 9.0, "BatteryService", 1);
        db.InsertStats(30.0, 4.0, 60, 2.1, 10.0, "BatteryService", 1);
        assertEquals(2.1, db.GetRecentPluggedinType(), 0);

        // A USB plug-in late yesterday, then a wall plug-in this morning.
        db.InsertStats(30.0, 4.0, 30, 2.1, 22.0, "BatteryService", 1);
        db.InsertStats(30.0, 4.0, 50, 1.1, 7.5, "BatteryService", 1);
        assertEquals(1.1, db.GetRecentPluggedinType(), 0);
    }
}
