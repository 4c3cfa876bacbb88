package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * Constant profile of the EX5422 board; it differs from EX5420 in core speeds, memory type and
 * features.
 */
public class EX5422 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "EX5422";
    }

    @Override
    public String GetMake() {
        return "Samsung";
    }

    @Override
    public String GetCPUName() {
        return "Exynos 5 Octa Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"5422"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // Each call returns its own TreeMap. Text ordering keeps the single-digit keys Core1 to
        // Core8 in sequence.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(2.1, "2.1GHz", "Cortex", "A15"));
        coreSpeeds.put("Core2", new CPUCoreData(2.1, "2.1GHz", "Cortex", "A15"));
        coreSpeeds.put("Core3", new CPUCoreData(2.1, "2.1GHz", "Cortex", "A15"));
        coreSpeeds.put("Core4", new CPUCoreData(2.1, "2.1GHz", "Cortex", "A15"));

        // Second group of four; with the first it makes the eight entries GetCoreCount reports.
        coreSpeeds.put("Core5", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A7"));
        coreSpeeds.put("Core6", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A7"));
        coreSpeeds.put("Core7", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A7"));
        coreSpeeds.put("Core8", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A7"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        // Same value as the faster A15 group, the 2.1 of Core1 to Core4.
        return "2.1GHz";
    }

    @Override
    public String GetCoreInfo() {
        // Newline-separated, one line per core group, in the same order as the map.
        return "2.1GHz quad-core Cortex A15\n1.5GHz quad-core Cortex A7";
    }

    @Override
    public String GetCoreArchitecture() {
        return "Harvard\nARM big.LITTLE";
    }

    @Override
    public String GetCPUInstructionSet() {
        return "ARMv7";
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "32-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "28nm";
    }

    @Override
    public String GetGPU() {
        return "Mali™-T628 MP6";
    }

    @Override
    public String GetMemorySpeed() {
        return "933MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3/2, Dual Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"NA"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{"Wi-Fi 802.11ac", "Bluetooth", "GPS, Glonass", "eMMC / eSD 3.0 Storage",
                "WQHD(2560x1440), WQXGA(2560x1600) display", "16MP@30fps Image Signal Processor",
                "FHD playback H.264 & VP8"};
    }
}
