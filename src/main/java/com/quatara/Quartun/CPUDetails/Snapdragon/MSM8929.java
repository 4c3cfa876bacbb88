/*
 * Reports one fixed chip model through the ICPUInfo methods. Each method returns a constant, so
 * the class holds no state and its methods give the same result every time, in any order. Only
 * GetCoreCPUs builds a structure, a new sorted map of per-core entries.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8929 implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8929";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 415 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8929"};
    }

    @Override
    public int GetCoreCount() {
        // Kept equal by hand to the eight entries added in GetCoreCPUs; nothing in the code links
        // the two.
        return 8;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {

        // TreeMap sorts the keys as text, so "Core1" to "Core8" come out in numeric order, but a
        // key such as "Core10" would land between "Core1" and "Core2".
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<String, CPUCoreData>();

        coreSpeeds.put("Core1", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.4GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.4GHz octa-core ARM Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        // Returns null, as GetCPUInstructionSet does, so callers must check before using the
        // value.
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
        return "28 nm";
    }

    @Override
    public String GetGPU() {
        return "Adreno 405 GPU";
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

    @Override
    public String[] GetAdditionalFeatures() {
        // An empty array, not null, means no extra features are listed.
        return new String[]{};
    }
}
