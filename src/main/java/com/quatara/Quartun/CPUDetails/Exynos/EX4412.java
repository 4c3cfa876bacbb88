/*
 * Answers every ICPUInfo query for one quad-core chip with fixed literals, keeping no fields and
 * returning a new map or array on each call, so callers may keep or change results freely. The
 * four map entries, GetCoreCount, GetClockSpeed and GetCoreInfo all describe the same four 1.4GHz
 * cores and must agree, since each is written out by hand.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class EX4412 implements ICPUInfo
{
    public String GetBoard()
    {
        return "EX4412";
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
        return new String[] { "4412" };
    }


    public int GetCoreCount()
    {
        return 4;
    }

    public Map<String, CPUCoreData> GetCoreCPUs()
    {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();

        // Each CPUCoreData gets the clock twice, as the number 1.4 and as the text 1.4GHz,
        // followed by two more strings; the two clock forms are not checked against each other
        // here.
        coreSpeeds.put("Core1", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A9"));
        coreSpeeds.put("Core2", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A9"));
        coreSpeeds.put("Core3", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A9"));
        coreSpeeds.put("Core4", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A9"));

        return coreSpeeds;
    }

    public String GetClockSpeed()
    {
        return "1.4GHz";
    }

    public String GetCoreInfo()
    {
        return "1.4GHz quad-core Cortex A9";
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
        return "633MHz";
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
        // Five entries here against six in EX3470 and EX3475, so callers cannot assume a fixed
        // array length across these classes.
        return new String[] {
                "Wi-Fi 802.11ac",
                "Bluetooth",
                "GPS, Glonass",
                "eMMC / moviNAND Storage",
                "1080p@30fps Video playback"
        };
    }
}
