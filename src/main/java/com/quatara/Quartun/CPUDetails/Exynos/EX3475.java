/*
 * Answers every ICPUInfo query for one chip with fixed literals and no stored state, building a
 * new array or map on each call, so callers may keep or change results freely. Compared with
 * EX3470, only the board, the part number, the 1.3GHz clock and the GPU string differ here, so a
 * change to one of the shared values usually belongs in both classes.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class EX3475 implements ICPUInfo
{
    public String GetBoard()
    {
        return "EX3475";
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
        return new String[] { "3475" };
    }


    public int GetCoreCount()
    {
        return 4;
    }

    public Map<String, CPUCoreData> GetCoreCPUs()
    {
        // Four entries keyed Core1 to Core4 keep the map size equal to GetCoreCount's 4; the
        // TreeMap sorts the keys as strings, which matches numeric order only up to Core9.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();

        coreSpeeds.put("Core1", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core2", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core3", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core4", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));

        return coreSpeeds;
    }

    public String GetClockSpeed()
    {
        // Matches both the number 1.3 and the text 1.3GHz given to every CPUCoreData above, and
        // GetCoreInfo repeats it at the start of its sentence.
        return "1.3GHz";
    }

    public String GetCoreInfo()
    {
        return "1.3GHz quad-core Cortex A7";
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
        return "ARM Mali-400";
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
