/*
 * Gives fixed figures for one chip model through ICPUInfo; every method returns a constant and
 * nothing is cached or shared. GetPartNumber lists three part names here, so a caller reading only
 * the first entry sees just "8064T".
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8064T implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8064T";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 600 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8064T", "8064 Fusion 3", "8064M"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // Four keys sorted as text by the TreeMap, matching the count from GetCoreCount; a fresh
        // map is built per call.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap();
        // 1.9 must stay in step with "1.9GHz" here and in GetClockSpeed and GetCoreInfo.
        coreSpeeds.put("Core1", new CPUCoreData(1.9, "1.9GHz", "Krait", "300"));
        coreSpeeds.put("Core2", new CPUCoreData(1.9, "1.9GHz", "Krait", "300"));
        coreSpeeds.put("Core3", new CPUCoreData(1.9, "1.9GHz", "Krait", "300"));
        coreSpeeds.put("Core4", new CPUCoreData(1.9, "1.9GHz", "Krait", "300"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.9GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.9GHz quad-core Krait 300";
    }

    /**
     * Null is returned, as in GetCPUInstructionSet, so callers must check for it.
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
        return "LPDDR3";
    }

    /**
     * One entry naming a charging standard, not the "NA" placeholder several other models return.
     */
    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"Quick Charge 1.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{};
    }
}
