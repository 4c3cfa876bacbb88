/*
 * Describes a fixed ten-core MediaTek chip through the ICPUInfo getters, each returning a constant
 * or a newly built collection, so calls share no state. It has the same three-cluster layout as
 * MT6797 but faster clocks: two A72 cores at 2.5GHz, four A53 cores at 2.0GHz and four A53 cores
 * at 1.55GHz. The map, count, clock speed and summary must agree after any edit.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6797T implements ICPUInfo {
    @Override public String GetBoard(){return "MT6797T";}
    @Override public String GetMake()
    {
        return "MediaTek";
    }
    @Override public String GetCPUName(){return "MediaTek Helio X25(MT6797T) Processor"; }
    @Override public String[] GetPartNumber()
    {
        // The plain part number comes first, followed by two alternative identifiers for the same
        // chip, in a new array on each call.
        return new String[]{"6797T", "HelioX25", "X25"};
    }
    @Override public int GetCoreCount()
    {
        // Must equal the ten entries put into the map by GetCoreCPUs.
        return 10;
    }
    /**
     * String keys in the TreeMap sort lexically, so iteration yields Core1, Core10, Core2 and so
     * on up to Core9, not numeric order. The map is rebuilt on each call.
     */
    @Override public Map<String, CPUCoreData> GetCoreCPUs()
    {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(2.5, "2.5GHz", "Cortex", "A72"));
        coreSpeeds.put("Core2", new CPUCoreData(2.5, "2.5GHz", "Cortex", "A72"));
        coreSpeeds.put("Core3", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.55, "1.55GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.55, "1.55GHz", "Cortex", "A53"));
        coreSpeeds.put("Core9", new CPUCoreData(1.55, "1.55GHz", "Cortex", "A53"));
        coreSpeeds.put("Core10", new CPUCoreData(1.55, "1.55GHz", "Cortex", "A53"));

        return coreSpeeds;
    }
    /**
     * The top frequency in the map, from the two 2.5GHz A72 entries.
     */
    @Override public String GetClockSpeed()
    {
        return "2.5GHz";
    }
    /**
     * One newline-separated line per cluster, in the same order as the map groups; 2 + 4 + 4 cores
     * gives the count of ten.
     */
    @Override public String GetCoreInfo() { return "2.5GHz dual-core ARM Cortex A72\n2.0GHz quad-core ARM Cortex A53\n1.55GHz quad-core ARM Cortex A53";}
    @Override public String GetCoreArchitecture() { return "ARM big.LITTLE";}
    /**
     * Null is returned here, so callers have to test for it.
     */
    @Override public String GetCPUInstructionSet() { return null;}
    @Override public String GetCPUBitArchitecture() { return "64-bit"; }
    @Override public String GetCPUProcessTechnology() {return "20 nm";}
    @Override public String GetGPU() { return "Mali-T880 MP4 @ 850MHz";}

    @Override public String GetMemorySpeed() {return "933MHz";}
    @Override public String GetMemoryType() {return "LPDDR3, Dual Channel";}

    @Override public String[] GetFastChargingSupport() { String[] arr = new String[1];    arr[0] = "Multi-mode wireless charging";    return arr;}

    @Override public String[] GetAdditionalFeatures() {

        // A fixed size of nine that must be raised if another feature index is assigned.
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
