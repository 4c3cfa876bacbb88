/*
 * Supplies constant data for the MediaTek MT6592 through the ICPUInfo getters, with no state
 * shared between calls. GetCoreCPUs fills a sorted map with eight identical 2.0GHz Cortex A7
 * entries, matching the count of 8 from GetCoreCount and the octa-core wording of GetCoreInfo.
 * Unlike several other classes in this package, GetCoreArchitecture here returns "ARMv7" rather
 * than "Harvard". Code reading that field should therefore not expect one fixed kind of value.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6592 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6592";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6592 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6592"};
    }

    @Override
    public int GetCoreCount() {
        // Kept in step by hand with the eight keys Core1 to Core8 below.
        return 8;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // A new TreeMap is made on each call. With single-digit suffixes, string order and numeric
        // order agree, so the cores are listed 1 through 8.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<String, CPUCoreData>();

        coreSpeeds.put("Core1", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A7"));
        coreSpeeds.put("Core2", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A7"));
        coreSpeeds.put("Core3", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A7"));
        coreSpeeds.put("Core4", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A7"));
        coreSpeeds.put("Core5", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A7"));
        coreSpeeds.put("Core6", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A7"));
        coreSpeeds.put("Core7", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A7"));
        coreSpeeds.put("Core8", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A7"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "2.0GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "2.0GHz octa-core ARM Cortex A7";
    }

    @Override
    public String GetCoreArchitecture() {
        // Returns "ARMv7", where the sibling MediaTek classes return "Harvard".
        return "ARMv7";
    }

    @Override
    public String GetCPUInstructionSet() {
        // Null is returned rather than a string, so callers must guard against it.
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
        return "ARM Mali-450 MP4";
    }

    @Override
    public String GetMemorySpeed() {
        return "640MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR2/3, SDRAM";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"NA"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        // Returns seven entries in a newly built array, so callers may change it without affecting
        // later calls.
        return new String[]{"Wi-Fi 802.11abgn", "Bluetooth", "GPS",
                "Full HD display controller ", "UMTS / HSPA+ R8 / TD-SCDMA / EDGE / LTE",
                "H.265 Ultra HD video record & playback", "16MP image signal-processor"};
    }
}
