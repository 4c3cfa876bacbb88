/*
 * Describes a fixed ten-core MediaTek chip through the ICPUInfo getters, each returning a constant
 * or a newly built collection, with no shared state. Its cores fall into three groups: two A72
 * cores at 2.3GHz, four A53 cores at 1.85GHz and four A53 cores at 1.4GHz. GetCoreCPUs,
 * GetCoreCount, GetClockSpeed and GetCoreInfo each state part of this layout, so all four have to
 * change together.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6797 implements ICPUInfo {
    @Override public String GetBoard(){return "MT6797";}
    @Override public String GetMake()
    {
        return "MediaTek";
    }
    @Override public String GetCPUName(){return "MediaTek Helio X20(MT6797) Processor"; }
    @Override public String[] GetPartNumber()
    {
        return new String[]{"6797", "HelioX20", "X20"};
    }
    /**
     * Must equal the ten entries that GetCoreCPUs puts into its map.
     */
    @Override public int GetCoreCount()
    {
        return 10;
    }
    /**
     * TreeMap orders string keys lexically, so iteration runs Core1, Core10, Core2 through Core9.
     * A caller that needs numeric order has to sort by the number after "Core" itself.
     */
    @Override public Map<String, CPUCoreData> GetCoreCPUs()
    {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(2.3, "2.3GHz", "Cortex", "A72"));
        coreSpeeds.put("Core2", new CPUCoreData(2.3, "2.3GHz", "Cortex", "A72"));
        coreSpeeds.put("Core3", new CPUCoreData(1.85, "1.85GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.85, "1.85GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(1.85, "1.85GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.85, "1.85GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core9", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));
        coreSpeeds.put("Core10", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A53"));

        return coreSpeeds;
    }
    /**
     * The highest frequency in the map, taken from the two 2.3GHz A72 entries.
     */
    @Override public String GetClockSpeed()
    {
        return "2.3GHz";
    }
    /**
     * Uses one newline-separated line per cluster, and the counts 2 + 4 + 4 = 10 match
     * GetCoreCount and the map.
     */
    @Override public String GetCoreInfo() { return "2.3GHz dual-core ARM Cortex A72\n1.85GHz quad-core ARM Cortex A53\n1.4GHz quad-core ARM Cortex A53";}
    @Override public String GetCoreArchitecture() { return "ARM big.LITTLE";}
    /**
     * Returns null, which callers must check for.
     */
    @Override public String GetCPUInstructionSet() { return null;}
    @Override public String GetCPUBitArchitecture() { return "64-bit"; }
    @Override public String GetCPUProcessTechnology() {return "20 nm";}
    @Override public String GetGPU() { return "Mali-T880 MP4 @ 780MHz";}

    @Override public String GetMemorySpeed() {return "933MHz";}
    @Override public String GetMemoryType() {return "LPDDR3, Dual Channel";}

    @Override public String[] GetFastChargingSupport() { String[] arr = new String[1];    arr[0] = "Multi-mode wireless charging";    return arr;}

    @Override public String[] GetAdditionalFeatures() {

        // The length nine must match the assigned indices 0 to 8.
        String[] arr = new String[9];
        arr[0] = "Wi-Fi 802.11ac";
        arr[1] = "Bluetooth";
        arr[2] = "FM";
        arr[3] = "GPS, Glonass, Beidou";
        arr[4] = "ANT+";
        arr[5] = "R11 Cat 6 LTE (FDD & TDD)";
        arr[6] = "2K on device display (2560x1600)";
        arr[7] = "32MP @ 24fps / 25MP @ 30 fps w/ZSD Image Signal Processor";
        arr[8] = "Ultra HD video playback H.264 & VP9";
        return arr;
    }

}
