/*
 * Holds one charger reading: an id, the charger type and percentage as doubles, a timestamp string
 * and a nullable device state. The constructor sets each value once, and each has a getter but no
 * setter, so they stay as constructed.
 */
package com.quatara.Quartun.Contracts;

public class ChargerData {

    private static final long serialVersionUID = 1428263322645L;
    private int id;
    /**
     * Stored as a double, while the ChargerType codes are ints.
     */
    private double chargertype;
    private double percentage;
    private String timestamp;
    private Integer deviceState;

    public ChargerData(int id, double chargertype, double percentage, String timestamp, Integer devicestate) {
        this.id = id;
        this.chargertype = chargertype;
        this.percentage = percentage;
        this.timestamp = timestamp;
        this.deviceState = devicestate;
    }

    public int getId() {
        return id;
    }

    public double getChargerType() {
        return chargertype;
    }

    public double getPercentage() {
        return percentage;
    }

    public Integer getDeviceState() {
        return deviceState;
    }

    public String getTimeStamp() {
        return timestamp;
    }
}
