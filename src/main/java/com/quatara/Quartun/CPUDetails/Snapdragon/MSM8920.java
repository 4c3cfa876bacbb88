/*
 * Reports one chip model's fixed specifications through ICPUInfo without state or device access,
 * so every call returns the same content. GetFastChargingSupport is the one method here that
 * returns two entries, so callers should expect arrays of any length.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8920 implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8920";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 427 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8920"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // A new sorted map each call; four keys matching GetCoreCount, ordered as strings, which
        // matches core order only while numbers are single-digit.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap();
        // 1.4 matches the "1.4GHz" text and GetClockSpeed.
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
     * Null here and in GetCPUInstructionSet, so callers must check.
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

    /**
     * Two entries, so a caller reading only index zero misses the second.
     */
    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"Quick Charge 3.0", "Quick Charge 2.0"};
    }

    /**
     * Empty array rather than null.
     */
    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{};
    }
}
