/*
 * Describes one eight-core, 64-bit chip model through ICPUInfo using only constant return values
 * and no state, so getters may be called in any order. The core map holds four 1.8 GHz cores
 * followed by four 1.4 GHz cores, and the core count, top clock and two-line summary must stay
 * consistent with it. Maps and arrays are created anew on every call, so a caller may change them
 * without side effects.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8976 implements ICPUInfo {
    public String GetBoard() {
        return "MSM8976";
    }

    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 652 Processor";
    }

    public String[] GetPartNumber() {
        // Builds a new single-element array per call.
        return new String[]{"8976"};
    }

    public  int GetCoreCount() { return 8; } // 4x A72 4X A53 core

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // A TreeMap orders entries by key string; "Core1" to "Core8" sort numerically only because
        // each has one digit, so a ninth or later core key would break that order. Faster cores
        // use keys 1 to 4 and slower ones 5 to 8.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        // The number and the text both hold the clock figure and must match: 1.8 with "1.8GHz".
        coreSpeeds.put("Core1", new CPUCoreData(1.8, "1.8GHz", "Cortex", "A72"));
        coreSpeeds.put("Core2", new CPUCoreData(1.8, "1.8GHz", "Cortex", "A72"));
        coreSpeeds.put("Core3", new CPUCoreData(1.8, "1.8GHz", "Cortex", "A72"));
        coreSpeeds.put("Core4", new CPUCoreData(1.8, "1.8GHz", "Cortex", "A72"));
        coreSpeeds.put("Core5", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        // Equals the highest speed in the map, 1.8 rather than 1.4.
        return "1.8GHz";
    }

    @Override
    public String GetCoreInfo() {
        // The newline gives one line per four-core group; the leading space on the second line is
        // part of the value.
        return "1.8GHz quad-core Cortex A72\n 1.4GHz quad-core Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        // Returns null, as does GetCPUInstructionSet, so callers need a null check.
        return null;
    }

    @Override
    public String GetCPUInstructionSet() {
        return null;
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "64-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "28 nm HPm";
    }

    @Override
    public String GetGPU() {
        return "Adreno 510 GPU";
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
        // Two entries, with the newer charging level listed first.
        return new String[]{"Quick Charge 3.0", "Quick Charge 2.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{"Wi-Fi 802.11a/b/g",
                            "Bluetooth 4.1",
                            "NFC",
                            "Qualcomm\u00ae IZat\u2122 Gen8C",
                            "Support up to 21 MP camera, 2x Image Sensor Processor (ISP) ",
                            "X8 LTE Cat 7 (FDD & TDD)",
                            "Up to 4K Ultra HD video capture @ 30FPS,Up to 1080p video capture @120 FPS, Up to 4K Ultra HD video playback",
                            "2K on-device display support"};
    }
}
