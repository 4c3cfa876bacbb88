/*
 * Holds constant data for one quad-core, 32-bit chip model behind ICPUInfo, with no fields and no
 * shared state, so any getter may be called at any time. The four identical core entries, the core
 * count of 4 and the 2.5 GHz clock and summary strings describe one layout and must be kept in
 * step. Collections are built fresh on each call, so callers own what they receive.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8973v3 implements ICPUInfo {
    public String GetBoard() {
        return "MSM8973v3";
    }

    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return  "Snapdragon 801 Processor";
    }

    public String[] GetPartNumber() {
        // The part number keeps the "v3" suffix, matching the board string.
        return new String[]{"8973v3"};
    }

    /**
     * Equals the four entries built in GetCoreCPUs.
     */
    public  int GetCoreCount() { return 4; }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        // All four values are equal, but the keys differ, so the TreeMap keeps four entries;
        // reusing a key would overwrite the earlier value and leave fewer.
        coreSpeeds.put("Core1", new CPUCoreData(2.5, "2.5GHz", "Krait", "400"));
        coreSpeeds.put("Core2", new CPUCoreData(2.5, "2.5GHz", "Krait", "400"));
        coreSpeeds.put("Core3", new CPUCoreData(2.5, "2.5GHz", "Krait", "400"));
        coreSpeeds.put("Core4", new CPUCoreData(2.5, "2.5GHz", "Krait", "400"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        // Equals the single speed used by every core in the map, 2.5.
        return "2.5GHz";
    }

    @Override
    public String GetCoreInfo() {
        // The returned text ends with a space, which is part of the value callers receive.
        return "2.5GHz quad-core Krait 400 ";
    }

    @Override
    public String GetCoreArchitecture() {
        return null;
    }

    @Override
    public String GetCPUInstructionSet() {
        // Returns null, as GetCoreArchitecture does, so callers must handle null.
        return null;
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "32-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "28 nm HPm";
    }

    @Override
    public String GetGPU() {
        return "Adreno 330 GPU";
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
        return new String[]{"Quick Charge 2.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{"Wi-Fi 802.11a/b/g",
                "Bluetooth 4.0",
                "NFC",
                "Qualcomm\u00ae IZat\u2122 Gen8B",
                "Support up to 21 MP camera, 2x Image Sensor Processor (ISP)",
                "LTE Cat 4 (FDD & TDD)",
                "Up to 4K Ultra HD video capture @ 30FPS, Up to 4K Ultra HD video playback",
                "2K on-device display support",
                "SD 3.0 (UHS-I), eMMC 5.0"};
    }
}
