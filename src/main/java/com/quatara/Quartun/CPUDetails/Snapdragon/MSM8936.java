/*
 * Supplies constant data for one quad-core chip model through ICPUInfo. No field is kept, so each
 * method returns the same value on every call and in any order. GetCoreCPUs alone builds
 * something, a new map per call.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8936 implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8936";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 610 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8936"};
    }

    @Override
    public int GetCoreCount() {
        // Must match the four keys put into the map in GetCoreCPUs, as nothing checks the two
        // against each other.
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {

        Map<String, CPUCoreData> coreSpeeds = new TreeMap<String, CPUCoreData>();

        // Each entry passes the speed twice, as the number 1.7 and the text "1.7GHz", which also
        // equals GetClockSpeed, so a speed change has to touch all three.
        coreSpeeds.put("Core1", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.7GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.7GHz quad-core Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        // A null result, shared with GetCPUInstructionSet, must be handled by callers.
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
        return "Adreno 405 GPU";
    }

    @Override
    public String GetMemorySpeed() {
        return "800MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"Quick Charge 2.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{};
    }
}
