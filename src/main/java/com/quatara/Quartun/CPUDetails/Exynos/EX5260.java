/*
 * Answers every ICPUInfo query for a six-core chip with two core groups, using fixed literals and
 * no stored state, and builds a new map or array on each call. The map, GetCoreCount,
 * GetClockSpeed, GetCoreInfo and GetCoreArchitecture each describe the same split of two fast
 * cores and four slower cores, so they must be edited together.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class EX5260 implements ICPUInfo
{
    public String GetBoard()
    {
        return "EX5260";
    }

    public String GetMake()
    {
        return "Samsung";
    }

    public String GetCPUName()
    {
        return "Exynos 5 Hexa Processor";
    }

    public String[] GetPartNumber()
    {
        return new String[] { "5260" };
    }


    public int GetCoreCount()
    {
        return 6;
    }

    public Map<String, CPUCoreData> GetCoreCPUs()
    {
        // The fast group goes in first, with Core1 and Core2 at 1.7GHz and then Core3 to Core6 at
        // 1.3GHz, giving 2 + 4 = 6 entries to match GetCoreCount; the TreeMap's string order keeps
        // this sequence for keys up to Core9.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();

        coreSpeeds.put("Core1", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A15"));
        coreSpeeds.put("Core2", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A15"));
        coreSpeeds.put("Core3", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core4", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core5", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core6", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));

        return coreSpeeds;
    }

    public String GetClockSpeed()
    {
        // Reports only the highest clock, the 1.7GHz of the first group, not the 1.3GHz of the
        // other four cores.
        return "1.7GHz";
    }

    public String GetCoreInfo()
    {
        // One line per core group, joined by a newline, in the same fast-then-slow order as the
        // map.
        return "1.7GHz dual-core Cortex A15\n1.3GHz quad-core Cortex A7";
    }

    public String GetCoreArchitecture()
    {
        return "HMP\nARM big.LITTLE";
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
        return "28nm HKMG";
    }

    public String GetGPU()
    {
        return "ARM Mali-T624";
    }

    public String GetMemorySpeed()
    {
        return "866MHz";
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
                "eMMC / eSD 3.0 Storage",
                "WQXGA(2560x1600) display",
                "16MP@30fps DualImage Signal Processor",
                "1080p@60fps Video playback"
        };
    }
}
