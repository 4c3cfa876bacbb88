/*
 * Returns fixed specifications for one chip model via ICPUInfo, with no fields, device queries or
 * side effects. Each collection-returning method builds a new object per call, so changes a caller
 * makes are not seen by other callers.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8226 implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8226";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 400 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8226"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // The TreeMap orders entries by key text; four keys Core1 to Core4 keep core order and
        // match GetCoreCount.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap();
        // 1.6 is the numeric form of "1.6GHz", also returned by GetClockSpeed.
        coreSpeeds.put("Core1", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A7"));
        coreSpeeds.put("Core2", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A7"));
        coreSpeeds.put("Core3", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A7"));
        coreSpeeds.put("Core4", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A7"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.6GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.6GHz quad-core Cortex A7";
    }

    @Override
    public String GetCoreArchitecture() {
        return null;
    }

    /**
     * Null, like GetCoreArchitecture, so a caller must handle an absent value.
     */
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
        return "Adreno 306 GPU";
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
     * Single "NA" element: the array is never empty, so length alone does not show support.
     */
    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"NA"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{};
    }
}
