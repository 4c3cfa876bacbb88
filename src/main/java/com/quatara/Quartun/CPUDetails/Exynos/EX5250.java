/*
 * Answers every ICPUInfo query for a dual-core chip with fixed literals, keeping no fields and
 * building a new map or array on each call. Unlike the quad-core classes, the map holds only two
 * entries, so GetCoreCount returns 2 and GetCoreInfo says dual-core, and those three places must
 * stay in step.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class EX5250 implements ICPUInfo
{
    public String GetBoard()
    {
        return "EX5250";
    }

    public String GetMake()
    {
        return "Samsung";
    }

    public String GetCPUName()
    {
        return "Exynos 5 Dual Processor";
    }

    public String[] GetPartNumber()
    {
        return new String[] { "5250" };
    }


    public int GetCoreCount()
    {
        return 2;
    }

    public Map<String, CPUCoreData> GetCoreCPUs()
    {
        // Core1 and Core2 each get the value 1.7 and the text 1.7GHz, matching GetClockSpeed, and
        // the TreeMap returns them in that order.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();

        coreSpeeds.put("Core1", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A15"));
        coreSpeeds.put("Core2", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A15"));

        return coreSpeeds;
    }

    public String GetClockSpeed()
    {
        return "1.7GHz";
    }

    public String GetCoreInfo()
    {
        return "1.7GHz dual-core Cortex A15";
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
        return "ARM Mali-T604MP4";
    }

    public String GetMemorySpeed()
    {
        return "800MHz";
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
        // Only the storage entry differs from EX4412's list; the other four entries are the same.
        return new String[] {
                "Wi-Fi 802.11ac",
                "Bluetooth",
                "GPS, Glonass",
                "eMMC / eSD 3.0 Storage",
                "1080p@30fps Video playback"
        };
    }
}
