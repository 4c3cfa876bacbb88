package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * Constant profile of the EX7270 board, whose eight cores are all A53 at 1.6.
 */
public class EX7270 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "EX7270";
    }

    @Override
    public String GetMake() {
        return "Samsung";
    }

    @Override
    public String GetCPUName() {
        return "Exynos 7 Octa Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"7270"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // A new TreeMap per call, keyed by text; Core1 to Core8 stay in order because each number
        // has one digit.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A53"));

        // A second block of four identical entries; together they give the eight GetCoreCount
        // reports.
        coreSpeeds.put("Core5", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A53"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.6GHz";
    }

    @Override
    public String GetCoreInfo() {
        // One line, since both groups share one speed and core type.
        return "1.6GHz octa-core Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        return "ARMv8-A";
    }

    @Override
    public String GetCPUInstructionSet() {
        return "";
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "64-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "28nm";
    }

    @Override
    public String GetGPU() {
        return "Mali-T720 MP2";
    }

    @Override
    public String GetMemorySpeed() {
        return "933MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3, Dual Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"NA"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        // One feature per element; commas and parentheses inside entries are part of the text, not
        // separators.
        return new String[]{"Wi-Fi 802.11ac", "Bluetooth", "GPS, Glonass, BeiDou", "eMMC 5.1 / SD Card 3.0 Storage",
                "Cat 6 LTE (FDD & TDD)", "WUXGA(1920x1200) / Full HD(1920x1080) display",
                "16MP@30fps Image Signal Processor", "Full HD video playback H.265(HEVC)",
                "Full HD video capture 1080p@30fps"};
    }
}
