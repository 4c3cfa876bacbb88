/*
 * Describes a fixed eight-core single-cluster chip through ICPUInfo getters that each return a
 * constant, with no fields, inputs or ordering between calls. Its core map, clock and core text
 * mirror the 1.6GHz A53 layout of EX7580. It differs in the architecture label, process node, GPU
 * and feature list, so a change to one of these two classes does not carry over to the other.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

public class EX7870 implements ICPUInfo
{
    @Override
    public java.lang.String GetBoard() {
        return "EX7870";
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
        return new java.lang.String[] {"7870"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    @Override
    public java.util.Map<java.lang.String,CPUCoreData> GetCoreCPUs() {
        // The TreeMap sorts keys as text; single-digit labels keep Core1 to Core8 in order, while
        // a two-digit label would break that ordering.
        java.util.Map<java.lang.String,CPUCoreData> coreSpeeds = new java.util.TreeMap<java.lang.String, CPUCoreData>();

        // Eight identical entries; their count must equal the 8 returned by GetCoreCount, and
        // their 1.6 value must agree with the 1.6GHz text in GetClockSpeed.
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
        return "ARM";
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
        return "14 nm FinFET";
    }

    @Override
    public java.lang.String GetGPU() {
        return "Mali-T830";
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
        // The single NA element stands for no fast-charging entry without returning an empty
        // array.
        return new java.lang.String[] {"NA"};
    }

    @Override
    public java.lang.String[] GetAdditionalFeatures() {
        // Each call returns a new array, so callers may sort or alter it without affecting later
        // calls.
        return new java.lang.String[] {
                "Wi-Fi 802.11ac",
                "Bluetooth",
                "GPS, Glonass, BeiDou",
                "eMMC 5.1 / SD Card 3.0 Storage",
                "Cat 6 LTE (FDD & TDD)",
                "16MP Image Signal Processor",
                "Dual camera support (8Mp+8Mp)",
                "Full HD video playback H.265(HEVC)",
                "Full HD video capture 1080p@60fps"
        };
    }
}
