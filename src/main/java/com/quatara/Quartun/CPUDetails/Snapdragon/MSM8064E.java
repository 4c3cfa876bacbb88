/*
 * Supplies fixed data for one chip model behind ICPUInfo, each getter returning a constant with no
 * fields or side effects, so the order of calls does not matter. Collections come back as new
 * objects on each call, giving every caller its own copy to change.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8064E implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8064E";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 600E Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8064E"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // The TreeMap sorts keys as strings; with four keys Core1 to Core4 this is core order, and
        // the count must stay equal to GetCoreCount.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap();
        // Each core repeats the 1.5 figure given in GetClockSpeed.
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

    @Override
    public String GetCoreArchitecture() {
        return null;
    }

    /**
     * Returns null like GetCoreArchitecture, so callers need a null check.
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
        return "Adreno 320 GPU";
    }

    @Override
    public String GetMemorySpeed() {
        return "533MHz";
    }

    @Override
    public String GetMemoryType() {
        return "DDR3L, Dual-Channel";
    }

    /**
     * One "NA" element rather than an empty array, so length is one.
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
