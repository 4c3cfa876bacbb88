/*
 * Describes a fixed two-cluster octa-core chip through ICPUInfo getters that return only
 * constants, with no state or call order. GetCoreCPUs lists the four faster custom cores before
 * the four slower Cortex cores. GetCoreCount, GetClockSpeed and GetCoreInfo repeat that split as a
 * count, the top speed and two text lines, so all four methods need editing together.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

public class EX8890 implements ICPUInfo
{
    @Override
    public java.lang.String GetBoard() {
        return "EX8890";
    }

    @Override
    public java.lang.String GetMake() {
        return "Samsung";
    }

    @Override
    public java.lang.String GetCPUName() {
        return "Exynos 8 Octa Processor";
    }

    @Override
    public java.lang.String[] GetPartNumber() {
        return new java.lang.String[] {"8890"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    @Override
    public java.util.Map<java.lang.String,CPUCoreData> GetCoreCPUs() {
        // String keys in a TreeMap sort lexicographically, which matches numeric order for Core1
        // to Core8; a new map on each call gives each caller its own copy.
        java.util.Map<java.lang.String,CPUCoreData> coreSpeeds = new java.util.TreeMap<java.lang.String, CPUCoreData>();

        // The first cluster carries family Mongoose and model M1 instead of Cortex, so the family
        // field holds two different values across this map.
        coreSpeeds.put("Core1", new CPUCoreData(2.3,"2.3GHz", "Mongoose", "M1"));
        coreSpeeds.put("Core2", new CPUCoreData(2.3,"2.3GHz", "Mongoose", "M1"));
        coreSpeeds.put("Core3", new CPUCoreData(2.3,"2.3GHz", "Mongoose", "M1"));
        coreSpeeds.put("Core4", new CPUCoreData(2.3,"2.3GHz", "Mongoose", "M1"));

        // Slower cluster at 1.6, below the 2.3 of cores 1 to 4, which is why GetClockSpeed reports
        // 2.3GHz.
        coreSpeeds.put("Core5", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.6,"1.6GHz", "Cortex", "A53"));

        return coreSpeeds;
    }

    @Override
    public java.lang.String GetClockSpeed() {
        return "2.3GHz";
    }

    @Override
    public java.lang.String GetCoreInfo() {
        // Two lines joined by a newline, fast cluster first to match the map order, with no
        // newline after the last line.
        return "2.3GHz quad-core Exynos M1 (Mongoose)\n" +
                "1.6GHz quad-core Cortex A53";
    }

    @Override
    public java.lang.String GetCoreArchitecture() {
        return "ARM big.LITTLE";
    }

    @Override
    public java.lang.String GetCPUInstructionSet() {
        return "ARMv8";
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
        return "Mali-T880 MP12 @ 650MHz";
    }

    @Override
    public java.lang.String GetMemorySpeed() {
        return "1794MHz";
    }

    @Override
    public java.lang.String GetMemoryType() {
        return "LPDDR4, Dual Channel";
    }

    @Override
    public java.lang.String[] GetFastChargingSupport() {
        return new java.lang.String[] {"Fast Charge Qi"};
    }

    @Override
    public java.lang.String[] GetAdditionalFeatures() {
        return new java.lang.String[] {
            "Wi-Fi 802.11abgn",
            "Bluetooth 4.1",
            "GPS, Glonass, BeiDou",
            "eMMC 5.1 / UFS 2.0 Storage",
            "Cat 12,13 LTE (FDD & TDD)",
            "WQUXGA(3840x2400) / 4K UHD(4096x2160) display",
            "24MP @ 30fps Image Signal Processor",
            "4K video playback H.265(HEVC)",
            "4K video capture",
            "Slow motion video at 1080p@320fps"
        };
    }
}
