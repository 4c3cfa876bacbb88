/*
 * Supplies fixed MediaTek MT6735 data through the ICPUInfo getters, without fields or ordering
 * rules. GetCoreCPUs fills a sorted map with four identical 1.3GHz Cortex A53 entries, consistent
 * with the count of 4 and with the text from GetClockSpeed and GetCoreInfo. Other getters hand
 * back constant strings or newly built string arrays.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6735 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6735";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6735 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6735"};
    }

    @Override
    public int GetCoreCount() {
        // Not derived from the map below. Both must be edited together if the core list changes.
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // Each call builds a new TreeMap. Keys are compared as strings, which gives Core1 through
        // Core4 in order.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<String, CPUCoreData>();

        coreSpeeds.put("Core1", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A53"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.3GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.3GHz quad-core ARM Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        return "Harvard";
    }

    @Override
    public String GetCPUInstructionSet() {
        // Callers get null for this value and must allow for it.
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
        return " Mali-T720 MP2 @ 650MHz";
    }

    @Override
    public String GetMemorySpeed() {
        return "640MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR2/3, Single Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        // Returns a one-element array containing "NA" rather than an empty one, so checking length
        // alone does not detect that nothing is listed.
        return new String[]{"NA"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        // Six entries, newly allocated per call, so a caller can modify the array safely for its
        // own use.
        return new String[]{"Wi-Fi 802.11abgn", "Bluetooth", "GPS, Glonass, BeiDou",
                "R9 Cat 4 LTE (FDD & TDD)", "1080p Full HD video recording and playback at 30fps",
                "13MP image signal-processor"};
    }
}
