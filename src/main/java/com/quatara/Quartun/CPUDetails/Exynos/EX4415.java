/*
 * Answers every ICPUInfo query for one quad-core chip with fixed literals and no stored state,
 * building a fresh map or array on each call. Compared with EX4412, only the board, the part
 * number, the 1.5GHz clock and the 400MHz memory speed differ, so a shared value such as the GPU
 * or the feature list has to be edited in both.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class EX4415 implements ICPUInfo
{
    public String GetBoard()
    {
        return "EX4415";
    }

    public String GetMake()
    {
        return "Samsung";
    }

    public String GetCPUName()
    {
        return "Exynos 4 Quad Processor";
    }

    public String[] GetPartNumber()
    {
        return new String[] { "4415" };
    }


    public int GetCoreCount()
    {
        return 4;
    }

    public Map<String, CPUCoreData> GetCoreCPUs()
    {
        // TreeMap keeps its keys in string order, so Core1 to Core4 iterate in numeric order, and
        // the map size of 4 matches GetCoreCount.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();

        coreSpeeds.put("Core1", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A9"));
        coreSpeeds.put("Core2", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A9"));
        coreSpeeds.put("Core3", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A9"));
        coreSpeeds.put("Core4", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A9"));

        return coreSpeeds;
    }

    public String GetClockSpeed()
    {
        // The same 1.5GHz as each CPUCoreData entry above and as the start of GetCoreInfo's text.
        return "1.5GHz";
    }

    public String GetCoreInfo()
    {
        return "1.5GHz quad-core Cortex A9";
    }

    public String GetCoreArchitecture()
    {
        return "Harvard";
    }

    public String GetCPUInstructionSet()
    {
        return "ARMv7";
    }

    public String GetCPUBitArchitecture()
    {
        return "32-bit";
    }

    public String GetCPUProcessTechnology()
    {
        return "32nm HKMG";
    }

    public String GetGPU()
    {
        return "ARM Mali-400";
    }

    public String GetMemorySpeed()
    {
        // Lower than the 633MHz in EX4412, although the memory type string is identical.
        return "400MHz";
    }

    public String GetMemoryType()
    {
        return "LPDDR3/2, Dual Channel";
    }

    public String[] GetFastChargingSupport()
    {
        return new String[] { "NA" };
    }

    public String[] GetAdditionalFeatures()
    {
        return new String[] {
                "Wi-Fi 802.11ac",
                "Bluetooth",
                "GPS, Glonass",
                "eMMC / moviNAND Storage",
                "1080p@30fps Video playback"
        };
    }
}
