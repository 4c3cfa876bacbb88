package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * Constant profile of the EX5420 board; no getter reads the device.
 */
public class EX5420 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "EX5420";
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
        return new String[]{"5420"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // A new TreeMap per call, so callers may change it. Keys sort as text: Core1 to Core8 stay
        // in order, but a "Core10" would land between Core1 and Core2.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(1.9, "1.9GHz", "Cortex", "A15"));
        coreSpeeds.put("Core2", new CPUCoreData(1.9, "1.9GHz", "Cortex", "A15"));
        coreSpeeds.put("Core3", new CPUCoreData(1.9, "1.9GHz", "Cortex", "A15"));
        coreSpeeds.put("Core4", new CPUCoreData(1.9, "1.9GHz", "Cortex", "A15"));

        // Eight entries in all, matching GetCoreCount; the number and label of each entry must
        // agree, as 1.3 and "1.3GHz".
        coreSpeeds.put("Core5", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core6", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core7", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core8", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.9GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.9GHz quad-core Cortex A15\n1.3GHz quad-core Cortex A7";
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
        return "LPDDR3e, Dual Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"NA"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        // One feature per element; "GPS, Glonass" holds a comma, so splitting a joined list on
        // commas would break it.
        return new String[]{"Wi-Fi 802.11ac", "Bluetooth", "GPS, Glonass", "eMMC / eSD 3.0 Storage",
                "WQXGA (2560 x 1600) display", "FHD playback H.264 & VP8"};
    }
}
