/*
 * Describes one chip model with constant values behind ICPUInfo, holding no state, so methods can
 * be called in any order. Its part numbers and charging list are new arrays per call, and
 * GetPartNumber returns two entries rather than one.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8084 implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8084";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 805 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8084 Fusion 4", "8084 Fusion 4.5"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // Each call builds a new sorted map of four equal cores; keys compare as strings, so the
        // order holds only while core numbers stay single-digit.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap();
        // 2.7 matches "2.7GHz" and GetClockSpeed; change them together.
        coreSpeeds.put("Core1", new CPUCoreData(2.7, "2.7GHz", "Krait", "450"));
        coreSpeeds.put("Core2", new CPUCoreData(2.7, "2.7GHz", "Krait", "450"));
        coreSpeeds.put("Core3", new CPUCoreData(2.7, "2.7GHz", "Krait", "450"));
        coreSpeeds.put("Core4", new CPUCoreData(2.7, "2.7GHz", "Krait", "450"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "2.7GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "2.7GHz quad-core Krait 450";
    }

    /**
     * Null here and in GetCPUInstructionSet, so callers need a null check.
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
        return "28 nm HPm";
    }

    @Override
    public String GetGPU() {
        return "Adreno 420 GPU";
    }

    @Override
    public String GetMemorySpeed() {
        return "800MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3, Dual Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"Quick Charge 2.0"};
    }

    /**
     * Empty array, not null, so callers can iterate without checks.
     */
    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{};
    }
}
