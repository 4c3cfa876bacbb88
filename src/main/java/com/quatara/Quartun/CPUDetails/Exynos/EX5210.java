/*
 * Answers every ICPUInfo query for one quad-core chip with fixed literals, keeping no fields and
 * returning a new map or array on each call. The four 1.6GHz entries in the map, the count of 4,
 * GetClockSpeed and GetCoreInfo repeat the same facts and have to change together, since nothing
 * derives one from another.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class EX5210 implements ICPUInfo
{
    public String GetBoard()
    {
        return "EX5210";
    }

    public String GetMake()
    {
        return "Samsung";
    }

    public String GetCPUName()
    {
        return "Exynos 5 Quad Processor";
    }

    public String[] GetPartNumber()
    {
        return new String[] { "5210" };
    }


    public int GetCoreCount()
    {
        return 4;
    }

    public Map<String, CPUCoreData> GetCoreCPUs()
    {
        // A TreeMap sorts its keys as strings; for keys Core1 to Core4 that equals numeric order,
        // but a key Core10 would land before Core2.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();

        coreSpeeds.put("Core1", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A15"));
        coreSpeeds.put("Core2", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A15"));
        coreSpeeds.put("Core3", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A15"));
        coreSpeeds.put("Core4", new CPUCoreData(1.6, "1.6GHz", "Cortex", "A15"));

        return coreSpeeds;
    }

    public String GetClockSpeed()
    {
        return "1.6GHz";
    }

    public String GetCoreInfo()
    {
        // A single line, because every core here is in one group; EX5260 and EX5410 instead join
        // one line per group with a newline.
        return "1.6GHz quad-core Cortex A15";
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
        return "28nm HKMG";
    }

    public String GetGPU()
    {
        return "ARM Mali-400";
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
                "eMMC / moviNAND Storage",
                "1080p@60fps Video playback"
        };
    }
}
