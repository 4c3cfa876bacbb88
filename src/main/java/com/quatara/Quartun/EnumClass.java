/*
 * Lists the battery calibration states: none, two levels each in progress or complete, a
 * prerequisite not met, or interrupted.
 */
package com.quatara.Quartun;

// Battery calibration states
    public enum EnumClass {

        BatteryCaliberation_None,

        BatteryCaliberation_Level1Inprogress,
        BatteryCaliberation_Level1Complete,
        BatteryCaliberation_Level2Inprogress,
        BatteryCaliberation_Level2Complete,
        BatteryCaliberation_prerequisiteNotMet,

        BatteryCaliberation_interrupted

    }
