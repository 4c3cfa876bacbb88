/*
 * Plain holder for one core's numeric frequency, its display string, and two free-text labels, all
 * public and mutable.
 */
package com.quatara.Quartun.CPUDetails;

public class CPUCoreData {
    public double frequency;
    public String frequencyString;
    public String CoreType;
    public String CoreName;

    public CPUCoreData(double _frequency, String _frequencyString, String _CoreType, String _CoreName){
        frequency = _frequency;
        frequencyString = _frequencyString;
        CoreType = _CoreType;
        CoreName = _CoreName;
    }
}
