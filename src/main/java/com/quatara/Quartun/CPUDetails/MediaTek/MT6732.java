/*
 * Reports the MediaTek MT6732 through ICPUInfo using constants only, so nothing is shared between
 * calls. GetCoreCPUs builds four identical 1.5GHz Cortex A53 entries. These agree with
 * GetCoreCount, GetClockSpeed and GetCoreInfo. The bit width is reported as 64-bit, while the core
 * architecture string stays "Harvard" as in the 32-bit classes.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6732 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6732";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6732 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6732"};
    }

    @Override
    public int GetCoreCount() {
        // Has to match the four entries added in GetCoreCPUs. The two are maintained separately.
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // A fresh TreeMap is built on every call, so edits by one caller do not leak into the
        // next. String ordering puts Core1 to Core4 in sequence.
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
        // Returns null, so display code must check before use.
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
        return "Mali-T760";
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
        // Gives a one-element array naming the charging feature.
        return new String[]{"MediaTek PumpExpress 2.0"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        // Six entries in an array newly created per call.
        return new String[]{"Wi-Fi 802.11abgn", "Bluetooth", "GPS, Glonass, BeiDou",
                "R9 Cat 4 LTE (FDD & TDD)", "1080p Full HD video recording and playback at 30fps",
                "13MP image signal-processor"};
    }
}
