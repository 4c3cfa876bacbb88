/*
 * Describes the MediaTek MT6737T through the ICPUInfo getters as fixed values, with nothing shared
 * between calls. GetCoreCPUs lists four identical 1.5GHz Cortex A53 entries, agreeing with
 * GetCoreCount, GetClockSpeed and GetCoreInfo. The part number keeps the trailing T, so a lookup
 * on "6737T" is not the same string as "6737".
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6737T implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6737T";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6737T Processor";
    }

    @Override
    public String[] GetPartNumber() {
        // The suffix is part of the string, so a comparison must use "6737T" exactly.
        return new String[]{"6737T"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // A new TreeMap is built on every call. String ordering of the keys yields Core1 to Core4
        // in sequence.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<String, CPUCoreData>();

        coreSpeeds.put("Core1", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.5GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.5GHz quad-core ARM Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        return "Harvard";
    }

    @Override
    public String GetCPUInstructionSet() {
        // Returns null rather than text, so any caller must handle it.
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
        return " Mali-T720 MP2 @ 600MHz";
    }

    @Override
    public String GetMemorySpeed() {
        return "733MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR2/3, Single Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"MediaTek PumpExpress 2.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        // One feature string contains an embedded newline, so it spans two lines when displayed.
        // The array is newly created on each call.
        return new String[]{"Wi-Fi 802.11abgn", "Bluetooth", "GPS, Glonass, BeiDou", "R9 Cat 4 LTE (FDD & TDD)",
                "1080p 30fps H.264/H.265 decoding\n1080p H264 MPEG4 encoding", "13MP image signal-processor"};
    }
}
