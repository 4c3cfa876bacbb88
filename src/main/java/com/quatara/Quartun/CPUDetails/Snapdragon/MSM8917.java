/*
 * Answers every ICPUInfo query for one chip model with a constant, keeping no fields, so calls may
 * be made in any order and repeated freely. The core map and all arrays are new objects per call,
 * so changes by one caller do not leak to others.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8917 implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8917";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 425 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8917"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // Four equal cores in a TreeMap ordered by key text; the entry count must stay equal to
        // GetCoreCount.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap();
        // 1.4 is the numeric twin of "1.4GHz" from GetClockSpeed.
        coreSpeeds.put("Core1", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.4GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.4GHz quad-core ARM Cortex A53";
    }

    /**
     * Returns null, as GetCPUInstructionSet does; guard before use.
     */
    @Override
    public String GetCoreArchitecture() {
        return null;
    }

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
        return "28 nm LP";
    }

    @Override
    public String GetGPU() {
        return "Adreno 308 GPU";
    }

    @Override
    public String GetMemorySpeed() {
        return "667MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"Quick Charge 2.0"};
    }

    /**
     * Empty, not null, so callers can loop without a check.
     */
    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{};
    }
}
