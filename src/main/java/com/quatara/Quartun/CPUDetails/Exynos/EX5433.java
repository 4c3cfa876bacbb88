package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * Constant profile of the EX5433 board; unlike the A15-based boards it reports ARMv8-A and 64-bit.
 */
public class EX5433 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "EX5433";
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
        return new String[]{"5433"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // Fresh TreeMap per call; keys sort as text, so Core1 to Core8 come out in numeric order.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(1.9, "1.9GHz", "Cortex", "A57"));
        coreSpeeds.put("Core2", new CPUCoreData(1.9, "1.9GHz", "Cortex", "A57"));
        coreSpeeds.put("Core3", new CPUCoreData(1.9, "1.9GHz", "Cortex", "A57"));
        coreSpeeds.put("Core4", new CPUCoreData(1.9, "1.9GHz", "Cortex", "A57"));

        // The A53 group at 1.3 completes the eight entries GetCoreCount reports.
        coreSpeeds.put("Core5", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A53"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        // Matches the A57 group at 1.9, the fastest cores in the map.
        return "1.9GHz";
    }

    @Override
    public String GetCoreInfo() {
        // One line per core group, joined by "\n", faster group first.
        return "1.9GHz quad-core Cortex A57\n1.3GHz quad-core Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        return "Harvard\nARM big.LITTLE";
    }

    @Override
    public String GetCPUInstructionSet() {
        return "ARMv8-A";
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "64-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "20nm HKMG";
    }

    @Override
    public String GetGPU() {
        return "ARM Mali-T760MP16 @ 700MHz";
    }

    @Override
    public String GetMemorySpeed() {
        return "825MHz";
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
        // Each element is one feature; the comma in "GPS, Glonass" belongs to the entry.
        return new String[]{"Wi-Fi 802.11ac", "Bluetooth", "GPS, Glonass", "eMMC / eSD 3.0 Storage",
                "WQHD(2560x1440), WQXGA(2560x1600) display", "16MP@30fps Image Signal Processor",
                "UHD playback H.265(HEVC)"};
    }
}
