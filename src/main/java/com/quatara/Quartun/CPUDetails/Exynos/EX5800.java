package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * Constant profile of the EX5800 board: A15 cores at 2.0 and A7 cores at 1.3.
 */
public class EX5800 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "EX5800";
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
        return new String[]{"5800"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // Each call builds a new TreeMap; text ordering of keys holds only while core numbers stay
        // below 10.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A15"));
        coreSpeeds.put("Core2", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A15"));
        coreSpeeds.put("Core3", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A15"));
        coreSpeeds.put("Core4", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A15"));

        // Four A7 entries make eight with the A15 group, the count GetCoreCount returns.
        coreSpeeds.put("Core5", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core6", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core7", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core8", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        // Equals the A15 speed, the highest value in the map.
        return "2.0GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "2.0GHz quad-core Cortex A15\n1.3GHz quad-core Cortex A7";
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
        // The ™ sign is non-ASCII, so the file must be compiled with the encoding it is saved in.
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
