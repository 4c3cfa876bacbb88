/*
 * Gives fixed descriptive values for one octa-core chip model through the ICPUInfo interface.
 * There is no state, so each call returns the same data. GetCoreCPUs assembles a new sorted map of
 * eight identical core entries, and the other methods hand back literals or small new arrays.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8939 implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8939";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 616 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8939"};
    }

    @Override
    public int GetCoreCount() {
        // Hard-coded to 8, which equals the number of entries GetCoreCPUs adds, so change both
        // together.
        return 8;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {

        Map<String, CPUCoreData> coreSpeeds = new TreeMap<String, CPUCoreData>();

        // The number 1.7 and the text "1.7GHz" carry the same speed, and GetClockSpeed and
        // GetCoreInfo repeat it, so all of them must be changed in step.
        coreSpeeds.put("Core1", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.7GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.7GHz octa-core Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        // Both this and GetCPUInstructionSet return null rather than text, which callers have to
        // allow for.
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
        // Two entries, with "Quick Charge 3.0" first; a new array is built per call, so a caller
        // may alter it freely.
        return new String[]{"Quick Charge 3.0", "Quick Charge 2.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{};
    }
}
