/*
 * Returns fixed data for one quad-core, 32-bit chip model via ICPUInfo, computing nothing and
 * keeping no state, so calls may come in any order. The core count, the four-entry core map and
 * the 2.3 GHz clock and summary strings describe the same layout and must change together. Four
 * part numbers map to this one set of values, and each array or map is newly built per call.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8974 implements ICPUInfo {
    public String GetBoard() {
        return "MSM8974";
    }

    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return  "Snapdragon 800 Processor";
    }

    public String[] GetPartNumber() {
        // Four part numbers share this data; the array is rebuilt on each call, so changes by a
        // caller do not persist.
        return new String[]{"8974", "8674", "8074", "8274"};
    }

    /**
     * Kept equal to the four entries GetCoreCPUs builds.
     */
    public  int GetCoreCount() { return 4; }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        // The numeric speed 2.3 and the label "2.3GHz" state the same figure and must be changed
        // together.
        coreSpeeds.put("Core1", new CPUCoreData(2.3, "2.3GHz", "Krait", "400"));
        coreSpeeds.put("Core2", new CPUCoreData(2.3, "2.3GHz", "Krait", "400"));
        coreSpeeds.put("Core3", new CPUCoreData(2.3, "2.3GHz", "Krait", "400"));
        coreSpeeds.put("Core4", new CPUCoreData(2.3, "2.3GHz", "Krait", "400"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        // Matches the one speed shared by all four cores in the map.
        return "2.3GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "2.3GHz quad-core Krait 400 ";
    }

    @Override
    public String GetCoreArchitecture() {
        // Returns null, so callers must handle null for this field and for the instruction set.
        return null;
    }

    @Override
    public String GetCPUInstructionSet() {
        return null;
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "32-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        // The process text here lacks the suffix used by the neighbouring 28 nm entries, so string
        // matches on the full text will differ.
        return "28 nm";
    }

    @Override
    public String GetGPU() {
        return "Adreno 330 GPU";
    }

    @Override
    public String GetMemorySpeed() {
        // Memory speed is 800MHz here, against 933MHz in the other entries of this package.
        return "800MHz";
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
        // The last entry adds a third storage interface to the list that MSM8973v3 also returns.
        return new String[]{"Wi-Fi 802.11a/b/g",
                            "Bluetooth 4.0",
                            "NFC",
                            "Qualcomm\u00ae IZat\u2122 Gen8B",
                            "Support up to 21 MP camera, 2x Image Sensor Processor (ISP)",
                            "LTE Cat 4 (FDD & TDD)",
                            "Up to 4K Ultra HD video capture @ 30FPS, Up to 4K Ultra HD video playback",
                            "2K on-device display support",
                            "SD 3.0 (UHS-I), eMMC 5.0, SATA3"};
    }
}
