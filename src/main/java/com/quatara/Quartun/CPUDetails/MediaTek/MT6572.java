/*
 * Describes the MediaTek MT6572 through the ICPUInfo getters. Every method returns a constant, so
 * the class keeps no state and the getters can be called in any order. GetCoreCPUs is the only
 * method that assembles anything: a sorted map with one entry per core. Its two entries agree with
 * the count from GetCoreCount and with the 1.2GHz from GetClockSpeed.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6572 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6572";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6572 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6572"};
    }

    @Override
    public int GetCoreCount() {
        // Nothing links this number to the entries put into the map below, so a change to one must
        // be made to the other by hand.
        return 2;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // A new TreeMap is created on each call, so a caller that edits the result does not change
        // what later calls return. Keys sort as strings, which keeps Core1 ahead of Core2.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<String, CPUCoreData>();

        coreSpeeds.put("Core1", new CPUCoreData(1.2, "1.2GHz", "Cortex", "A7"));
        coreSpeeds.put("Core2", new CPUCoreData(1.2, "1.2GHz", "Cortex", "A7"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.2GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.2GHz dual-core ARM Cortex A7";
    }

    @Override
    public String GetCoreArchitecture() {
        return "Harvard";
    }

    @Override
    public String GetCPUInstructionSet() {
        // Callers get null here rather than text, and must check for it before displaying or
        // comparing.
        return null;
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "32-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "28 nm";
    }

    @Override
    public String GetGPU() {
        return "ARM Mali-400";
    }

    @Override
    public String GetMemorySpeed() {
        return "533MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR2/3, SDRAM";
    }

    @Override
    public String[] GetFastChargingSupport() {
        // Gives a one-element array holding "NA" instead of an empty array, so a length check
        // alone does not show that the feature is absent.
        return new String[]{"NA"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{"Wi-Fi 802.11x", "Bluetooth", "GPS",
                "960 x 540 (qHD) display controller", "Multi-mode Release 8 HSPA+/TD-SCDMA",
                "5MP image signal-processor"};
    }
}
