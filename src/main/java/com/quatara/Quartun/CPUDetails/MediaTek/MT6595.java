/*
 * Describes the MediaTek MT6595 as constants behind ICPUInfo, with no fields and no call order.
 * The chip is modelled as two groups of four cores. GetCoreCPUs lists four Cortex A17 entries
 * followed by four Cortex A7 entries, all at 2.2GHz. GetCoreInfo describes the same split as two
 * text lines, while GetCoreCount reports the combined total of 8.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6595 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6595";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6595 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6595"};
    }

    @Override
    public int GetCoreCount() {
        // This is the total of both four-core groups, matching the eight map entries.
        return 8;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // The map is rebuilt per call and sorted by key. Core1 to Core4 therefore always hold the
        // A17 entries and Core5 to Core8 the A7 entries.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<String, CPUCoreData>();

        coreSpeeds.put("Core1", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A17"));
        coreSpeeds.put("Core2", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A17"));
        coreSpeeds.put("Core3", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A17"));
        coreSpeeds.put("Core4", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A17"));
        // The A7 group is given the same 2.2 value as the A17 group, which is also the single
        // figure GetClockSpeed reports.
        coreSpeeds.put("Core5", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A7"));
        coreSpeeds.put("Core6", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A7"));
        coreSpeeds.put("Core7", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A7"));
        coreSpeeds.put("Core8", new CPUCoreData(2.2, "2.2GHz", "Cortex", "A7"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "2.2GHz";
    }

    @Override
    public String GetCoreInfo() {
        // The embedded newline splits the text into one line per core group, so a display must
        // allow for two lines.
        return "2.2GHz quad-core ARM Cortex A17\n2.2GHz quad-core ARM Cortex A7";
    }

    @Override
    public String GetCoreArchitecture() {
        return "Harvard";
    }

    @Override
    public String GetCPUInstructionSet() {
        // Callers receive null here and need to handle it.
        return null;
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "32-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "28 nm";
    }

    @Override
    public String GetGPU() {
        return " PowerVR Series6 G6200 @ 600 MHz";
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
        // Holds a named charging feature in its one-element array, where some sibling classes hold
        // "NA".
        return new String[]{"MediaTek multi-mode wireless charging support"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        // Nine feature strings, returned in a new array on each call.
        return new String[]{"Wi-Fi 802.11ac", "Bluetooth 4.0 LE", "GPS, Glonass, BeiDou", "ANT+",
                "WQXGA (2560 x 1600) display controller", "R9 Cat 4 LTE (FDD & TDD)",
                "H.265 Ultra HD video record & playback", "Ultra HD video playback support for H.264 & VP9",
                "20MP image signal-processor"};
    }
}
