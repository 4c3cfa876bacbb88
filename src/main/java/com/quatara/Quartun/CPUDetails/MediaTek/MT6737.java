/*
 * Gives constant MediaTek MT6737 details via ICPUInfo, with no state and no required sequence of
 * calls. Its core data is four identical 1.3GHz Cortex A53 entries built by GetCoreCPUs, matching
 * GetCoreCount and GetCoreInfo. The GPU string gives a frequency range instead of a single figure.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6737 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6737";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6737 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6737"};
    }

    @Override
    public int GetCoreCount() {
        // Kept equal to the number of map entries by hand. No code checks the two against each
        // other.
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // The map is rebuilt per call and ordered by string key. Core1 to Core4 come out in
        // numeric order only because each suffix is a single digit.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<String, CPUCoreData>();

        coreSpeeds.put("Core1", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A53"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.3GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.3GHz quad-core ARM Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        return "Harvard";
    }

    @Override
    public String GetCPUInstructionSet() {
        // Null comes back here, so callers need a null check.
        return null;
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "64-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "28 nm";
    }

    @Override
    public String GetGPU() {
        return " Mali-T720 MP2 @ 550-650MHz";
    }

    @Override
    public String GetMemorySpeed() {
        return "640MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR2/3, Single Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        // One-element array naming the charging feature.
        return new String[]{"MediaTek PumpExpress 2.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        // Six entries, created anew on each call.
        return new String[]{"Wi-Fi 802.11abgn", "Bluetooth", "GPS, Glonass", "R9 Cat 4 LTE (FDD & TDD)",
                "H.265 Ultra HD video playback ", "13MP image signal-processor"};
    }
}
