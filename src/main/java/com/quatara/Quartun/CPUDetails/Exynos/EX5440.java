package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * Constant profile of the EX5440 board, a quad-core part with one core group.
 */
public class EX5440 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "EX5440";
    }

    @Override
    public String GetMake() {
        return "Samsung";
    }

    @Override
    public String GetCPUName() {
        return "Exynos 5 Quad Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"5440"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // Only four entries, matching GetCoreCount's 4; there is no second group, so the
        // architecture text has no big.LITTLE line either.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(1.9, "1.9GHz", "Cortex", "A15"));
        coreSpeeds.put("Core2", new CPUCoreData(1.9, "1.9GHz", "Cortex", "A15"));
        coreSpeeds.put("Core3", new CPUCoreData(1.9, "1.9GHz", "Cortex", "A15"));
        coreSpeeds.put("Core4", new CPUCoreData(1.9, "1.9GHz", "Cortex", "A15"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        // Same as every entry's speed, 1.9.
        return "1.9GHz";
    }

    @Override
    public String GetCoreInfo() {
        // A single line, since there is only one core group to describe.
        return "1.9GHz quad-core Cortex A15";
    }

    @Override
    public String GetCoreArchitecture() {
        return "Harvard";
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
        return "ARM Mali-T604";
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
        // One feature per element; "GPS, Glonass" is a single entry despite its comma.
        return new String[]{"Wi-Fi 802.11ac", "Bluetooth", "GPS, Glonass", "eMMC / eSD 3.0 Storage",
                "16MP@30fps Image Signal Processor", "FHD video playback @60fps"};
    }
}
