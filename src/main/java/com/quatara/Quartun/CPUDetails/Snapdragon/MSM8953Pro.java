/*
 * Reports fixed data for one octa-core chip model via ICPUInfo. With no state, each method returns
 * the same value however often and in whatever order it is called. GetCoreCPUs creates a new
 * eight-entry map per call, and GetAdditionalFeatures returns nine feature strings.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8953Pro implements ICPUInfo {

    @Override
    public String GetBoard() {
        return "MSM8953Pro";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 626 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        // The part number keeps the "Pro" suffix, matching the GetBoard text after its "MSM"
        // prefix.
        return new String[]{"8953Pro"};
    }

    @Override
    public int GetCoreCount() {
        // Must agree with the eight entries added in GetCoreCPUs; no code checks this.
        return 8;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {

        Map<String, CPUCoreData> coreSpeeds = new TreeMap<String, CPUCoreData>();

        // 2.2 and "2.2GHz" give the same speed in two forms, and GetClockSpeed and GetCoreInfo
        // repeat it, so edits must keep them all in step.
        coreSpeeds.put("Core1", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A53"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "2.2GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "2.2GHz octa-core Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        // Returns null, as GetCPUInstructionSet does, so callers need a null check.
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
        return "14 nm LPP";
    }

    @Override
    public String GetGPU() {
        return "Adreno 506 GPU";
    }

    @Override
    public String GetMemorySpeed() {
        return "933MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"Quick Charge 3.0", "Quick Charge 2.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        // Each string is one feature line, but some hold several items separated by commas, so the
        // array length is not a count of single features.
        return new String[]{"Wi-Fi 802.11a/b/g",
                "Bluetooth 4.1, LE",
                "NFC",
                "Qualcomm® IZat™ Gen8C",
                "Support up to 24 MP camera, 2x Image Sensor Processor (ISP)",
                "X9 LTE Cat 13/7 (FDD & TDD)",
                "Up to 4K Ultra HD video capture @ 30FPS, Up to 4K Ultra HD video playback",
                "Full HD on-device display support",
                "SD 3.0 (SDCC), eMMC 5.1"};
    }
}
