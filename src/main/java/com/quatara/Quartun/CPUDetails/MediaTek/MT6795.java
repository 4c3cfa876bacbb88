/*
 * Describes one fixed MediaTek chip through the ICPUInfo getters. Each getter returns a constant
 * or a newly built collection, so calls share no state and can come in any order. The per-core
 * map, the core count, the clock speed and the core summary all describe the same eight 2.2GHz A53
 * cores, so a change to one of them has to be made in the others too.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6795 implements ICPUInfo {
    @Override public String GetBoard(){return "MT6795";}
    @Override public String GetMake()
    {
        return "MediaTek";
    }
    @Override public String GetCPUName(){return "MediaTek MT6795 Processor"; }
    @Override public String[] GetPartNumber()
    {
        return new String[]{"6795"};
    }
    /**
     * Must equal the number of entries that GetCoreCPUs puts into its map, which is eight here.
     */
    @Override public int GetCoreCount()
    {
        return 8;
    }
    /**
     * A new TreeMap is built on each call, so a caller can change the returned map without
     * affecting later calls. Keys sort as strings, and for Core1 to Core8 that happens to match
     * numeric order.
     */
    @Override public Map<String, CPUCoreData> GetCoreCPUs()
    {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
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
    @Override public String GetClockSpeed()
    {
        return "2.2GHz";
    }
    @Override public String GetCoreInfo() { return "2.2GHz octa-core ARM Cortex A53";}
    @Override public String GetCoreArchitecture() { return "Harvard";}
    /**
     * Returns null instead of text, so callers have to check for null before using the value.
     */
    @Override public String GetCPUInstructionSet() { return null;}
    @Override public String GetCPUBitArchitecture() { return "64-bit"; }
    @Override public String GetCPUProcessTechnology() {return "28 nm";}
    @Override public String GetGPU() { return "PowerVR G6200 @ 700 MHz";}

    @Override public String GetMemorySpeed() {return "933MHz";}
    @Override public String GetMemoryType() {return "LPDDR3, Dual Channel";}

    @Override public String[] GetFastChargingSupport() { String[] arr = new String[1];    arr[0] = "Multi-mode wireless charging";    return arr;}

    @Override public String[] GetAdditionalFeatures() {

        // The array length is fixed at nine, so adding a feature means raising this size;
        // otherwise the extra index throws ArrayIndexOutOfBoundsException.
        String[] arr = new String[9];
        arr[0] = "Wi-Fi 802.11ac";
        arr[1] = "Bluetooth";
        arr[2] = "FM";
        arr[3] = "GPS, Glonass, Beidou";
        arr[4] = "ANT+";
        arr[5] = "Cat 4 LTE (FDD & TDD)";
        arr[6] = "2K on device display (2560x1600)";
        arr[7] = "Ultra HD video playback H.264 & VP9";
        arr[8] = "480fps 1080p Full HD Super-Slow Motion video";
        return arr;
    }

}
