/*
 * Reports fixed MediaTek MT6582 details through ICPUInfo, with no fields and no required call
 * order. GetCoreCPUs builds the only composite value: four identical 1.3GHz Cortex A7 entries.
 * That matches the 4 from GetCoreCount and the quad-core text of GetCoreInfo.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6582 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6582";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6582 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6582"};
    }

    @Override
    public int GetCoreCount() {
        // Must equal the number of entries GetCoreCPUs puts in its map. Nothing in the code
        // enforces this.
        return 4;
    }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        // The map is rebuilt on every call and sorted by key as plain strings. Core1 to Core4 come
        // back in numeric order, but a key such as Core10 would sort between Core1 and Core2.
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<String, CPUCoreData>();

        coreSpeeds.put("Core1", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core2", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core3", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));
        coreSpeeds.put("Core4", new CPUCoreData(1.3, "1.3GHz", "Cortex", "A7"));

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.3GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.3GHz quad-core ARM Cortex A7";
    }

    @Override
    public String GetCoreArchitecture() {
        return "Harvard";
    }

    @Override
    public String GetCPUInstructionSet() {
        // Returns null, so any code showing this value needs a null check.
        return null;
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "32-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "28 nm";
    }

    @Override
    public String GetGPU() {
        return "ARM Mali-400";
    }

    @Override
    public String GetMemorySpeed() {
        return "533MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR2/3, SDRAM";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"NA"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        // A fresh array is built per call, so a caller that alters its six entries affects no one
        // else.
        return new String[]{"Wi-Fi 802.11abgn", "Bluetooth 4.0", "GPS",
                "1280 x 720 (HD) display controller", "Multi-mode Release 8 HSPA+/TD-SCDMA",
                "8MP image signal-processor"};
    }
}
