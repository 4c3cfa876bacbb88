/*
 * Provides the constant specification of an eight-core MediaTek chip with uniform core clocks
 * through ICPUInfo. The class keeps no fields, so results never depend on earlier calls or on call
 * order. GetCoreCPUs builds a new TreeMap each time, with all eight entries at 1.5. GetClockSpeed
 * and GetCoreInfo restate that value as text.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6753 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6753";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6753 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6753"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    /**
     * Every entry gets 1.5 and "1.5GHz" with "Cortex" and "A53". Single-digit keys make String
     * order equal core order in the TreeMap. The eight entries agree with GetCoreCount.
     */
    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.5, "1.5GHz", "Cortex", "A53"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.5GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.5GHz octa-core ARM Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        return "ARM big.LITTLE";
    }

    /**
     * Returns null, so any caller formatting this value must handle it.
     */
    @Override
    public String GetCPUInstructionSet() {
        return null;
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "64-bit";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "28 nm";
    }

    /**
     * Unlike the other GPU strings here, this one has no "@" clock part, so code splitting on "@"
     * finds only one piece.
     */
    @Override
    public String GetGPU() {
        return "Mali-T720 MP4";
    }

    @Override
    public String GetMemorySpeed() {
        return "933MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3, Dual Channel";
    }

    /**
     * "NA" comes back as a single array element, so the array length is 1, not 0.
     */
    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"NA"};
    }

    /**
     * Six plain entries, none containing "\n".
     */
    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{"Wi-Fi 802.11n", "Bluetooth 4.0", "GPS, Glonass, BeiDou", "Cat 4 LTE (FDD & TDD)", "1080p Full HD video recording and playback at 30fps", "16MP image signal-processor"};
    }
}
