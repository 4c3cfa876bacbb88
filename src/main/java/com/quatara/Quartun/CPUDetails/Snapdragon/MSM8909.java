/*
 * Supplies one chip model's constant data through ICPUInfo; every getter returns a literal and the
 * class holds no state, so any call order gives the same results. Arrays and the core map are
 * allocated on each call, so callers may modify them freely.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8909 implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8909";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 212 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8909"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // Four cores sharing one speed; the sorted map's size must equal GetCoreCount, and string
        // ordering of keys would misplace a two-digit core number.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap();
        // 1.3 pairs with "1.3GHz" and must match GetClockSpeed.
        coreSpeeds.put("Core1", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core2", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core3", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core4", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.3GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.3GHz quad-core Cortex A7";
    }

    /**
     * Null is returned here and by GetCPUInstructionSet, so callers must check.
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
        return "32-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "28 nm LP";
    }

    @Override
    public String GetGPU() {
        return "Adreno 304 GPU";
    }

    @Override
    public String GetMemorySpeed() {
        return "533MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3";
    }

    /**
     * One named standard instead of "NA", so the array has length one either way.
     */
    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"Quick Charge 2.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{};
    }
}
