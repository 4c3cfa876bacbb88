/*
 * Describes a fixed MediaTek chip through the ICPUInfo getters, using constants and newly built
 * collections with no shared state or call order. It repeats the layout of MT6795 but uses 2.0GHz
 * cores and lists several identifiers as part numbers. The map, the count, the clock speed and the
 * summary must stay in agreement whenever one of them is edited.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6795T implements ICPUInfo {
    @Override public String GetBoard(){return "MT6795T";}

    @Override public String GetMake()
    {
        return "MediaTek";
    }
    @Override public String GetCPUName(){return "MediaTek Helio X10(MT6795T) Processor"; }
    /**
     * The plain part number comes first and the two alternative identifiers for the same chip
     * follow it. A new array is built on each call.
     */
    @Override public String[] GetPartNumber()
    {
        return new String[]{"6795T", "HelioX10", "X10"};
    }
    /**
     * Must match the eight entries that GetCoreCPUs adds.
     */
    @Override public int GetCoreCount()
    {
        return 8;
    }
    /**
     * The map is rebuilt on each call, and all eight entries share the same 2.0GHz A53 data.
     * String keys Core1 through Core8 sort here in numeric order.
     */
    @Override public Map<String, CPUCoreData> GetCoreCPUs()
    {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));

        return coreSpeeds;
    }
    /**
     * Matches the 2.0 value that every core in GetCoreCPUs carries.
     */
    @Override public String GetClockSpeed()
    {
        return "2.0GHz";
    }
    @Override public String GetCoreInfo() { return "2.0GHz octa-core ARM Cortex A53";}
    @Override public String GetCoreArchitecture() { return "Harvard";}
    /**
     * Callers receive null here and have to handle it.
     */
    @Override public String GetCPUInstructionSet() { return null;}
    @Override public String GetCPUBitArchitecture() { return "64-bit"; }
    @Override public String GetCPUProcessTechnology() {return "28 nm";}
    @Override public String GetGPU() { return "PowerVR Series 6 (Rogue) G6200 @ 700 MHz";}

    @Override public String GetMemorySpeed() {return "933MHz";}
    @Override public String GetMemoryType() {return "LPDDR3, Dual Channel";}

    @Override public String[] GetFastChargingSupport() { String[] arr = new String[1];    arr[0] = "Multi-mode wireless charging";    return arr;}

    @Override public String[] GetAdditionalFeatures() {

        // The size must grow along with the number of assigned indices, or the assignment past
        // index eight throws.
        String[] arr = new String[9];
        arr[0] = "Wi-Fi 802.11ac";
        arr[1] = "Bluetooth";
        arr[2] = "FM";
        arr[3] = "GPS, Glonass, Beidou";
        arr[4] = "ANT+";
        arr[5] = "R9 Cat 4 LTE (FDD & TDD)";
        arr[6] = "2K on device display (2560x1600)";
        arr[7] = "20MP@30FPS Image Signal Processor w/ Dual ISP";
        arr[8] = "Ultra HD video playback H.264 & VP9";
        return arr;
    }

}
