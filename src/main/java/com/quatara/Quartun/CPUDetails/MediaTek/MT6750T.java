/*
 * Reports constant specifications of an eight-core MediaTek chip through ICPUInfo, with two core
 * groups of four. It matches MT6750 except for board, CPU name, part number, GPU clock and memory
 * speed. No fields exist, so calls share no state and run in any order. GetCoreCPUs builds a new
 * map on every call, and the string getters summarise it.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6750T implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6750T";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6750T Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6750T"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    /**
     * In the TreeMap, Core1–Core4 carry 1.5 and Core5–Core8 carry 1.0. Key order equals core order
     * only while every number is one digit. Its eight entries match GetCoreCount.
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
     * The highest of the two group clocks in GetCoreCPUs, 1.5 against 1.0, is the one reported.
     */
    @Override
    public String GetClockSpeed() {
        return "1.5GHz";
    }

    /**
     * Two lines split by "\n", one per group of four, fast group first.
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
     * Callers get null here and must test for it.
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
        return "Mali-T860 MP2 @ 650MHz";
    }

    @Override
    public String GetMemorySpeed() {
        return "833MHz";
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
        // The two literals joined by + form a single element at compile time, giving six entries
        // in total.
        return new String[]{"Wi-Fi 802.11abgn", "Bluetooth", "GPS, Glonass, BeiDou", "Cat 6 LTE (FDD & TDD)", "1080p 30fps H" +
                ".264/H.265 decoding\n1080p 30fps H.264 encoding", "16MP image signal-processor"};
    }
}
