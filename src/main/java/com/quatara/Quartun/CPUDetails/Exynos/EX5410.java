/*
 * Answers every ICPUInfo query for an eight-core chip in two groups of four, using fixed literals
 * and no stored state, and returns a new map or array on each call. The map, GetCoreCount,
 * GetClockSpeed, GetCoreInfo and GetCoreArchitecture all describe the same split and must be
 * changed together.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class EX5410 implements ICPUInfo
{
    public String GetBoard()
    {
        return "EX5410";
    }

    public String GetMake()
    {
        return "Samsung";
    }

    public String GetCPUName()
    {
        return "Exynos 5 Octa Processor";
    }

    public String[] GetPartNumber()
    {
        return new String[] { "5410" };
    }


    public int GetCoreCount()
    {
        return 8;
    }

    public Map<String, CPUCoreData> GetCoreCPUs()
    {
        // Core1 to Core4 take 1.6GHz values and Core5 to Core8 take 1.2GHz values, so the map has
        // 4 + 4 = 8 entries; eight keys still sort numerically under the TreeMap's string order,
        // but a key Core10 would sort before Core2.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();

        coreSpeeds.put("Core1", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A15"));
        coreSpeeds.put("Core2", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A15"));
        coreSpeeds.put("Core3", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A15"));
        coreSpeeds.put("Core4", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A15"));
        coreSpeeds.put("Core5", new CPUCoreData(1.2, "1.2GHz", "Cortex", "A7"));
        coreSpeeds.put("Core6", new CPUCoreData(1.2, "1.2GHz", "Cortex", "A7"));
        coreSpeeds.put("Core7", new CPUCoreData(1.2, "1.2GHz", "Cortex", "A7"));
        coreSpeeds.put("Core8", new CPUCoreData(1.2, "1.2GHz", "Cortex", "A7"));

        return coreSpeeds;
    }

    public String GetClockSpeed()
    {
        // Gives only the top clock, the 1.6GHz of the first group, rather than the 1.2GHz of Core5
        // to Core8.
        return "1.6GHz";
    }

    public String GetCoreInfo()
    {
        // The group lines follow the map's order, first the 1.6GHz cores and then the 1.2GHz
        // cores, separated by a newline.
        return "1.6GHz quad-core Cortex A15\n1.2GHz quad-core Cortex A7";
    }

    public String GetCoreArchitecture()
    {
        return "Harvard\nARM big.LITTLE";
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
        return "28nm";
    }

    public String GetGPU()
    {
        return "PowerVR\u00ae SGX544 MP3";
    }

    public String GetMemorySpeed()
    {
        return "800MHz";
    }

    public String GetMemoryType()
    {
        return "LPDDR3, Dual Channel";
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
                "eMMC / eSD 3.0 Storage",
                "WQXGA (2560 x 1600) display",
                "FHD playback H.264 & VP8"
        };
    }
}
