package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * Constant profile of the EX5430 board; unlike EX5420 and EX5422 it reports a 20nm process.
 */
public class EX5430 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "EX5430";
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
        return new String[]{"5430"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // New TreeMap on every call; keys compare as text, which keeps order only while core
        // numbers stay single digit.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A15"));
        coreSpeeds.put("Core2", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A15"));
        coreSpeeds.put("Core3", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A15"));
        coreSpeeds.put("Core4", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A15"));

        // Four A7 entries at 1.5 bring the total to the 8 GetCoreCount returns; change each double
        // and its "1.5GHz" label together.
        coreSpeeds.put("Core5", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A7"));
        coreSpeeds.put("Core6", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A7"));
        coreSpeeds.put("Core7", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A7"));
        coreSpeeds.put("Core8", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A7"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        // Equals the A15 group's speed, the highest in the map.
        return "2.0GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "2.0GHz quad-core Cortex A15\n1.5GHz quad-core Cortex A7";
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
        return "20nm HKMG";
    }

    @Override
    public String GetGPU() {
        return "ARM Mali-T628 @ 600MHz";
    }

    @Override
    public String GetMemorySpeed() {
        return "1066MHz";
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
        // One feature per element; commas inside entries such as "GPS, Glonass" are not
        // separators.
        return new String[]{"Wi-Fi 802.11ac", "Bluetooth", "GPS, Glonass", "eMMC / eSD 3.0 Storage",
                "WQHD(2560x1440), WQXGA(2560x1600) display", "16MP@30fps DualImage Signal Processor",
                "UHD playback H.265(HEVC)"};
    }
}
