/*
 * Describes one fixed chip model through ICPUInfo, with every method returning a hard-coded value
 * and no fields, so calls may come in any order. Arrays and the core map are built anew per call,
 * so a caller changing them leaves later results untouched.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8016E implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8016E";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 410E Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8016E"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // One entry per core, kept at four to match GetCoreCount; TreeMap orders keys as strings,
        // so a key such as "Core10" would sort before "Core2".
        Map<String, CPUCoreData> coreSpeeds = new TreeMap();
        // The number 1.2 must agree with the "1.2GHz" text and with GetClockSpeed.
        coreSpeeds.put("Core1", new CPUCoreData(1.2, "1.2GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.2, "1.2GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.2, "1.2GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.2, "1.2GHz", "Cortex", "A53"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.2GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.2GHz quad-core ARM Cortex A53";
    }

    /**
     * Returns null, as GetCPUInstructionSet does, so callers must check before use.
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
     * Holds one "NA" entry, so its length is one, not zero.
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
