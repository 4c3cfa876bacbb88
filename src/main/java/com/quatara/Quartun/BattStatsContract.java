/*
 * Holds one battery stats sample as public fields with no behaviour.
 */
package com.quatara.Quartun;

public class BattStatsContract {

     public  Double Time;
    public Double PowerSourceType;
    public Double BattTemperature;
    public Double BattVoltage;
    public  int BattPercentage;

}
