/*
 * Supplies fixed data for one six-core, 64-bit chip model through ICPUInfo, with no fields and
 * nothing computed, so the getters can be called in any order. The core map lists two cores of one
 * model and four of another, all at 2.0 GHz, and the core count, clock and summary text describe
 * that same layout. Each call builds its own array or map.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8992 implements ICPUInfo {
    public String GetBoard() {
        return "MSM8992";
    }

    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 808 Processor";
    }

    public String[] GetPartNumber() {
        // A single part number, in a new array per call.
        return new String[]{"8992"};
    }

    /**
     * Equals the map size from GetCoreCPUs: 2 plus 4 gives 6.
     */
    public  int GetCoreCount() { return 6; }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        // Every entry uses 2.0 and "2.0GHz", so the models differ while the speeds are the same;
        // number and label must still change together.
        coreSpeeds.put("Core1", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A57"));
        coreSpeeds.put("Core2", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A57"));
        coreSpeeds.put("Core3", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        // The single speed used by all six map entries.
        return "2.0GHz";
    }

    @Override
    public String GetCoreInfo() {
        // Only the first line states a clock; the second line, after the newline, names the other
        // group without a speed.
        return "2.0GHz dual-core Cortex-A57\nquad-core Cortex-A53 ";
    }

    @Override
    public String GetCoreArchitecture() {
        // Returns null, as GetCPUInstructionSet does, so callers must handle null.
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
        // The only 20 nm process value in this package; the others return 28 nm text.
        return "20 nm";
    }

    @Override
    public String GetGPU() {
        return "Adreno 418 GPU";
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
                            "Bluetooth 4.1",
                            "NFC",
                            "Qualcomm\u00ae IZat\u2122 Gen8C",
                            "Support up to 21 MP camera",
                            "X10 LTE Cat 9 (FDD & TDD)",
                            "Up to 4K Ultra HD video capture @ 30FPS, Up to 4K Ultra HD video playback",
                            "2K on-device display support",
                            "SD 3.0 (UHS-I), eMMC 5.0"};
    }
}
