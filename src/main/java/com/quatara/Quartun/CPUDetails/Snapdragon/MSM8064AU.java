/*
 * Reports the details of one chip model as fixed values through ICPUInfo; nothing is read from the
 * device and no state is kept between calls. The core map and the part-number and charging arrays
 * are rebuilt on each call, so callers own what they receive.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8064AU implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8064-AU";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 602A Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8064-AU"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // Four identical entries, one per core, matching GetCoreCount; the TreeMap keeps them
        // sorted by key text, which for Core1 to Core4 is numeric order.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap();
        // 1.5 mirrors the "1.5GHz" text, which GetClockSpeed and GetCoreInfo also repeat.
        coreSpeeds.put("Core1", new CPUCoreData(1.5, "1.5GHz", "Krait", "300"));
        coreSpeeds.put("Core2", new CPUCoreData(1.5, "1.5GHz", "Krait", "300"));
        coreSpeeds.put("Core3", new CPUCoreData(1.5, "1.5GHz", "Krait", "300"));
        coreSpeeds.put("Core4", new CPUCoreData(1.5, "1.5GHz", "Krait", "300"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.5GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.5GHz quad-core Krait 300";
    }

    /**
     * Null here and in GetCPUInstructionSet; callers must handle the missing value.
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
        return "Adreno 320 GPU";
    }

    @Override
    public String GetMemorySpeed() {
        return "533MHz";
    }

    @Override
    public String GetMemoryType() {
        return "PCDDR3";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"NA"};
    }

    /**
     * An empty array, not null, so a caller can loop over it directly.
     */
    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{};
    }
}
