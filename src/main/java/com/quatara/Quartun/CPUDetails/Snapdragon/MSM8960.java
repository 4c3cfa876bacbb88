/*
 * Supplies fixed data for one dual-core, 32-bit chip model through ICPUInfo, with no state and no
 * computation, so its getters may be called in any order. The core count, the two-entry core map
 * and the clock and summary strings all describe two cores at 1.7 GHz and have to change together.
 * One instance stands for every part number listed in GetPartNumber.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8960 implements ICPUInfo {
    public String GetBoard() {
        return "MSM8960";
    }

    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return  "Snapdragon Processor S4 Plus";
    }

    public String[] GetPartNumber() {
        // Five part numbers share this one set of data; a new array is built on each call.
        return new String[]{"8960", "8660A", "8260A", "8627", "8227"};
    }

    /**
     * Matches the two entries put into the map by GetCoreCPUs.
     */
    public  int GetCoreCount() { return 2; }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        // The model argument is an empty string for both cores, so only the family name is
        // carried.
        coreSpeeds.put("Core1", new CPUCoreData(1.7, "1.7GHz", "Krait", ""));
        coreSpeeds.put("Core2", new CPUCoreData(1.7, "1.7GHz", "Krait", ""));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.7GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.7GHz dual-core Krait CPU";
    }

    @Override
    public String GetCoreArchitecture() {
        // Returns null rather than text, so callers must handle null here and in
        // GetCPUInstructionSet.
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
        return "Adreno 305 GPU";
    }

    @Override
    public String GetMemorySpeed() {
        return "933MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR2, Dual Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        // Returns a one-element array holding "NA" instead of an empty array, so callers that
        // count entries see 1.
        return new String[]{"NA"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{"Wi-Fi 802.11a/b/g", "Bluetooth 4.0", "Support up to 20 MP camera, Stereoscopic 3D Kit ", "LTE (FDD & TDD)", "Up to 1080p HD video capture @ 30FPS", "Full FD on-device display support"};
    }
}
