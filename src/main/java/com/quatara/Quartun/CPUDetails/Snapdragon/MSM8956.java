/*
 * Describes one fixed six-core, 64-bit chip model through the ICPUInfo interface, answering every
 * query with constant data and computing nothing. The getters share no state, so they may be
 * called in any order. The per-core map, the core count, the top clock and the summary text all
 * describe the same layout of two 1.8 GHz cores plus four 1.4 GHz cores, so a change to one must
 * be carried into the others.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8956 implements ICPUInfo {
    public String GetBoard() {
        return "MSM8956";
    }

    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 650 Processor";
    }

    /**
     * Builds a new one-element array on each call, so a caller that changes it does not change
     * what later calls return.
     */
    public String[] GetPartNumber() {
        return new String[]{"8956"};
    }

    /**
     * Kept equal to the number of entries GetCoreCPUs puts in its map: 2 faster plus 4 slower
     * cores gives 6.
     */
    public  int GetCoreCount() { return 6; }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // A TreeMap hands back entries sorted by key string, so "Core1" to "Core6" come out in
        // numbered order; a two-digit key such as "Core10" would sort between "Core1" and "Core2".
        // A new map is built per call, so callers may change it freely.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        // The first two arguments carry the same clock figure, once as a number and once as text,
        // so both must be edited together.
        coreSpeeds.put("Core1", new CPUCoreData(1.8, "1.8GHz", "Cortex", "A72"));
        coreSpeeds.put("Core2", new CPUCoreData(1.8, "1.8GHz", "Cortex", "A72"));
        coreSpeeds.put("Core3", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        // Equals the highest speed in the core map: 1.8 is above 1.4.
        return "1.8GHz";
    }

    @Override
    public String GetCoreInfo() {
        // The embedded newline splits the summary into one line per core group.
        return "1.8GHz dual-core Cortex A72\n 1.4GHz quad-core Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        // Returns null rather than text, so any caller that prints or compares this value must
        // handle null.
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
        return new String[]{"Quick Charge 3.0", "Quick Charge 2.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{"Wi-Fi 802.11a/b/g",
                            "Bluetooth 4.1, LE",
                            "NFC", "Qualcomm\u00ae IZat\u2122 Gen8C",
                            "Support up to 21 MP camera, 2x Image Sensor Processor (ISP) ",
                            "X8 LTE Cat 7 (FDD & TDD)",
                            "Up to 4K Ultra HD video capture @ 30FPS,Up to 1080p video capture @120 FPS, Up to 4K Ultra HD video playback",
                            "2K on-device display support"};
    }
}
