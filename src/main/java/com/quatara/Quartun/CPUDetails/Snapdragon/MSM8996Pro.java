/*
 * Reports a fixed quad-core chip's specification as constant values through the shared
 * processor-information interface; nothing is read from hardware and no state is kept. It mirrors
 * MSM8996 in shape and in most values. It differs in board name, CPU name, part number and a 2.4
 * GHz clock, which appears the same way in the core map, the clock-speed text and the core-info
 * text. Unknown fields come back as null.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8996Pro implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MSM8996Pro";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 821 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        // The part number keeps the Pro suffix, so parsing it as a plain number will not work.
        return new String[]{"8996Pro"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // A fresh TreeMap per call keeps results independent, and the text ordering of Core1 to
        // Core4 matches numeric order.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();

        coreSpeeds.put("Core1", new CPUCoreData(2.4, "2.4GHz", "", "Kryo"));
        coreSpeeds.put("Core2", new CPUCoreData(2.4, "2.4GHz", "", "Kryo"));
        coreSpeeds.put("Core3", new CPUCoreData(2.4, "2.4GHz", "", "Kryo"));
        coreSpeeds.put("Core4", new CPUCoreData(2.4, "2.4GHz", "", "Kryo"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "2.4GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "2.4GHz quad-core Kryo";
    }

    @Override
    public String GetCoreArchitecture() {
        // Null here and in GetCPUInstructionSet means no value, so callers must check before use.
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
        return "14 nm";
    }

    @Override
    public String GetGPU() {
        return "Adreno 530 GPU";
    }

    @Override
    public String GetMemorySpeed() {
        return "1866MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR4, Dual Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[] {"Quick Charge 3.0","Quick Charge 2.0","WiPower wireless charging"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{
                "Wi-Fi 802.11a/b/g",
                "Bluetooth 4.1",
                "NFC",
                "Qualcomm® IZat™ Gen8C",
                "Support up to 28 MP camera",
                "X12 LTE Cat 13/12 (FDD & TDD)",
                "Up to 4K Ultra HD video capture @ 30FPS, Up to 4K Ultra HD video playback",
                "4K Ultra HD on-device display support",
                "UFS 2.0, SD 3.0 (UHS-I), eMMC 5.1"
        };
    }
}
