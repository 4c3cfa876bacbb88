/*
 * Describes a fixed eight-core chip with a single cluster, returning hard-coded constants from
 * every ICPUInfo getter with no state or call order to respect. The per-core map from GetCoreCPUs
 * holds eight identical entries. GetCoreCount, GetClockSpeed and GetCoreInfo each restate that one
 * 1.6GHz A53 configuration, so they have to change together with it.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

public class EX7580 implements ICPUInfo
{
    @Override
    public java.lang.String GetBoard() {
        return "EX7580";
    }

    @Override
    public java.lang.String GetMake() {
        return "Samsung";
    }

    @Override
    public java.lang.String GetCPUName() {
        return "Exynos 7 Octa Processor";
    }

    @Override
    public java.lang.String[] GetPartNumber() {
        return new java.lang.String[] {"7580"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    @Override
    public java.util.Map<java.lang.String,CPUCoreData> GetCoreCPUs() {
        // Keys are compared as strings by the TreeMap, which keeps Core1 through Core8 in order; a
        // fresh map on each call means each caller owns the returned instance.
        java.util.Map<java.lang.String,CPUCoreData> coreSpeeds = new java.util.TreeMap<java.lang.String, CPUCoreData>();

        // All eight entries use the same speed pair, 1.6 and 1.6GHz, so changing the clock means
        // editing these eight lines plus GetClockSpeed and GetCoreInfo.
        coreSpeeds.put("Core1", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A53"));

        return coreSpeeds;
    }

    @Override
    public java.lang.String GetClockSpeed() {
        return "1.6GHz";
    }

    @Override
    public java.lang.String GetCoreInfo() {
        return "1.6GHz octa-core Cortex A53";
    }

    @Override
    public java.lang.String GetCoreArchitecture() {
        return "ARMv8-A";
    }

    @Override
    public java.lang.String GetCPUInstructionSet() {
        return "";
    }

    @Override
    public java.lang.String GetCPUBitArchitecture() {
        return "64-bit";
    }

    @Override
    public java.lang.String GetCPUProcessTechnology() {
        return "28nm";
    }

    @Override
    public java.lang.String GetGPU() {
        return "Mali-T720 MP2";
    }

    @Override
    public java.lang.String GetMemorySpeed() {
        return "933MHz";
    }

    @Override
    public java.lang.String GetMemoryType() {
        return "LPDDR3, Dual Channel";
    }

    @Override
    public java.lang.String[] GetFastChargingSupport() {
        // Returns a one-element array holding the marker NA rather than an empty array, so callers
        // receive one entry here.
        return new java.lang.String[] {"NA"};
    }

    @Override
    public java.lang.String[] GetAdditionalFeatures() {
        // A new array is built on each call, so a caller that edits it leaves later results
        // untouched.
        return new java.lang.String[] {
            "Wi-Fi 802.11ac",
            "Bluetooth",
            "GPS, Glonass, BeiDou",
            "eMMC 5.1 / SD Card 3.0 Storage",
            "Cat 6 LTE (FDD & TDD)",
            "WUXGA(1920x1200) / Full HD(1920x1080) display",
            "16MP@30fps Image Signal Processor",
            "Full HD video playback H.265(HEVC)",
            "Full HD video capture 1080p@30fps"
        };
    }
}
