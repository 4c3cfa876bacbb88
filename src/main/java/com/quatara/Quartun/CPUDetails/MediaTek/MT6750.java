/*
 * Gives the fixed specification of an eight-core MediaTek chip whose cores form two clock groups,
 * through the ICPUInfo getters. Each getter returns a constant, and the class holds no fields, so
 * nothing is shared between calls and no call order is required. GetCoreCPUs is the only method
 * that assembles data, building a new sorted map of per-core entries on every call. GetClockSpeed
 * and GetCoreInfo summarise that map as text.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6750 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6750";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6750 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6750"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    /**
     * Cores 1–4 get 1.5 and cores 5–8 get 1.0, so iterating the TreeMap in key order yields the
     * faster group first. The keys sort correctly only because each has one digit: a "Core10"
     * would fall between "Core1" and "Core2".
     */
    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(1.0, "1.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.0, "1.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.0, "1.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.0, "1.0GHz", "Cortex", "A53"));
        return coreSpeeds;
    }

    /**
     * Reports only the highest clock. Of the 1.5 and 1.0 groups in GetCoreCPUs, that is 1.5GHz.
     */
    @Override
    public String GetClockSpeed() {
        return "1.5GHz";
    }

    /**
     * One line per core group, separated by "\n", in the same order the map iterates: 1.5GHz
     * first, then 1.0GHz.
     */
    @Override
    public String GetCoreInfo() {
        return "1.5GHz quad-core ARM Cortex A53\n1.0GHz quad-core ARM Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        return "ARM big.LITTLE";
    }

    /**
     * Null is returned, so callers must handle its absence.
     */
    @Override
    public String GetCPUInstructionSet() {
        return null;
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "64-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "28 nm";
    }

    @Override
    public String GetGPU() {
        return "Mali-T860 MP2 @ 520MHz";
    }

    @Override
    public String GetMemorySpeed() {
        return "666MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3, Single Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"MediaTek PumpExpress 2.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        // "H" + ".264/..." is joined at compile time into one string, so the array still has six
        // elements. The fifth contains a line break.
        return new String[]{"Wi-Fi 802.11abgn", "Bluetooth", "GPS, Glonass, BeiDou", "Cat 6 LTE (FDD & TDD)", "1080p 30fps H" +
                ".264/H.265 decoding\n1080p 30fps H.264 encoding", "16MP image signal-processor"};
    }
}
