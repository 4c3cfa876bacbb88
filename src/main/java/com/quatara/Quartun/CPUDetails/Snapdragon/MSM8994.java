/*
 * Describes one fixed eight-core chip by returning hard-coded specification values through the
 * shared processor-information interface, so callers get details without querying hardware. Each
 * getter is independent and keeps no state. The only structure built is the per-core map, which is
 * assembled fresh on every call. Getters with no known value return null, so display code has to
 * handle null.
 */
package com.quatara.Quartun.CPUDetails.Snapdragon;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MSM8994 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MSM8994";
    }

    @Override
    public String GetMake() {
        return "Qualcom";
    }

    @Override
    public String GetCPUName() {
        return "Snapdragon 810 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"8994"};
    }

    @Override
    public int GetCoreCount() {
        // Must stay equal to the number of entries put into the GetCoreCPUs map, which is eight.
        return 8;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // Builds a new map on each call, so a caller may change it without affecting later
        // results. TreeMap orders keys as text: Core1 through Core8 sort in numeric order here,
        // but a key like Core10 would sort between Core1 and Core2.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();

        coreSpeeds.put("Core1", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A57"));
        coreSpeeds.put("Core2", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A57"));
        coreSpeeds.put("Core3", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A57"));
        coreSpeeds.put("Core4", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A57"));
        // Core5 to Core8 form the second group of four cores, matching the second line of
        // GetCoreInfo.
        coreSpeeds.put("Core5", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "2.0GHz";
    }

    @Override
    public String GetCoreInfo() {
        // The embedded newline splits the text into two lines, one per core group.
        return "2.0GHz quad-core Cortex-A57\n" +
                "quad-core Cortex-A53 ";
    }

    @Override
    public String GetCoreArchitecture() {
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
        return "20 nm";
    }

    @Override
    public String GetGPU() {
        return "Adreno 430 GPU";
    }

    @Override
    public String GetMemorySpeed() {
        return "1600MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR4, Dual Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[] {"Quick Charge 2.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{
                "Wi-Fi 802.11a/b/g",
                "Bluetooth 4.1",
                "NFC",
                "Qualcomm® IZat™ Gen8C",
                "Support up to 55 MP camera",
                "X10 LTE (FDD & TDD)",
                "Up to 4K Ultra HD video capture @ 30FPS, Up to 4K Ultra HD video playback",
                "4K Ultra HD on-device display support",
                "UFS Gear2 2L, SD 3.0 (UHS-I), eMMC 5.1"
        };
    }
}
