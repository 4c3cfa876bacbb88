/*
 * Describes a fixed quad-core 32-bit chip through ICPUInfo getters that each return a constant,
 * with no state or required call order. The class name, the board string EX5260 and the part
 * number MX5S are three separate literals. Anything matching on board text therefore sees EX5260
 * while the part number reads MX5S.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

public class MX5S implements ICPUInfo
{
    @Override
    public java.lang.String GetBoard() {
        return "EX5260";
    }

    @Override
    public java.lang.String GetMake() {
        return "Samsung";
    }

    @Override
    public java.lang.String GetCPUName() {
        return "Exynos MX5S Processor";
    }

    @Override
    public java.lang.String[] GetPartNumber() {
        return new java.lang.String[] {"MX5S"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public java.util.Map<java.lang.String,CPUCoreData> GetCoreCPUs() {
        // Four TreeMap entries keyed Core1 to Core4 and sorted as strings; their count matches the
        // 4 from GetCoreCount, and a fresh map is built on each call.
        java.util.Map<java.lang.String,CPUCoreData> coreSpeeds = new java.util.TreeMap<java.lang.String, CPUCoreData>();

        // All four cores share the 1.6 and 1.6GHz pair, the same value that GetClockSpeed and
        // GetCoreInfo report.
        coreSpeeds.put("Core1", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A9"));
        coreSpeeds.put("Core2", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A9"));
        coreSpeeds.put("Core3", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A9"));
        coreSpeeds.put("Core4", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A9"));

        return coreSpeeds;
    }

    @Override
    public java.lang.String GetClockSpeed() {
        return "1.6GHz";
    }

    @Override
    public java.lang.String GetCoreInfo() {
        return "1.6GHz quad-core Cortex A9";
    }

    @Override
    public java.lang.String GetCoreArchitecture() {
        return "Harvard";
    }

    @Override
    public java.lang.String GetCPUInstructionSet() {
        return "ARMv7";
    }

    @Override
    public java.lang.String GetCPUBitArchitecture() {
        return "32-bit";
    }

    @Override
    public java.lang.String GetCPUProcessTechnology() {
        return "32nm";
    }

    @Override
    public java.lang.String GetGPU() {
        return "ARM Mali-400";
    }

    @Override
    public java.lang.String GetMemorySpeed() {
        return "633MHz";
    }

    @Override
    public java.lang.String GetMemoryType() {
        return "LPDDR3/2, Dual Channel";
    }

    @Override
    public java.lang.String[] GetFastChargingSupport() {
        return new java.lang.String[] {"NA"};
    }

    @Override
    public java.lang.String[] GetAdditionalFeatures() {
        // Five feature strings, fewer than the other chips in this package, returned in a new
        // array on each call.
        return new java.lang.String[] {
            "Wi-Fi 802.11ac",
            "Bluetooth",
            "GPS, Glonass",
            "eMMC / moviNAND Storage",
            "1080p@30fps Video playback"
        };
    }
}
