/*
 * Answers every ICPUInfo query for one chip with fixed literals; the class keeps no fields, so
 * calls share no state and may come in any order. Each call to the array and map methods builds a
 * new object, so a caller that changes a result does not alter what later calls return. The
 * per-core map, GetCoreCount, GetClockSpeed and GetCoreInfo each state the same four 1.4GHz cores
 * in a different form, and nothing derives one from another, so all four have to be edited
 * together.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class EX3470 implements ICPUInfo
{
    public String GetBoard()
    {
        return "EX3470";
    }

    public String GetMake()
    {
        return "Samsung";
    }

    public String GetCPUName()
    {
        return "Exynos 3 Quad Processor";
    }

    public String[] GetPartNumber()
    {
        return new String[] { "3470" };
    }


    public int GetCoreCount()
    {
        return 4;
    }

    public Map<String, CPUCoreData> GetCoreCPUs()
    {
        // A TreeMap returns entries in key string order, so Core1 to Core4 come out in numeric
        // order; a key such as Core10 would sort between Core1 and Core2.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();

        coreSpeeds.put("Core1", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A7"));
        coreSpeeds.put("Core2", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A7"));
        coreSpeeds.put("Core3", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A7"));
        coreSpeeds.put("Core4", new CPUCoreData(1.4, "1.4GHz", "Cortex", "A7"));

        return coreSpeeds;
    }

    public String GetClockSpeed()
    {
        return "1.4GHz";
    }

    public String GetCoreInfo()
    {
        return "1.4GHz quad-core Cortex A7";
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
        return "28nm";
    }

    public String GetGPU()
    {
        return "ARM Mali-T720 GPU";
    }

    public String GetMemorySpeed()
    {
        return "633MHz";
    }

    public String GetMemoryType()
    {
        return "LPDDR3/2";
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
            "eMMC 5.1 / SD Card 3.0 Storage",
            "Rl9 4G LTE (FDD & TDD)",
            "8MP@30fps Image Signal Processor"
        };
    }
}
