/*
 * Returns fixed details for an eight-core MediaTek chip with every core at one clock, through the
 * ICPUInfo getters. Nothing is stored between calls, so the getters are independent and
 * order-free. GetCoreCPUs creates a fresh sorted map each call. The clock and core-info strings
 * restate the 1.7 value used for all eight map entries. Memory is reported as dual channel, and
 * fast charging as the one-word placeholder "NA".
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6752 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6752";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6752 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6752"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    /**
     * All eight entries use 1.7 and "1.7GHz". TreeMap String ordering keeps "Core1" to "Core8" in
     * core order because each has a single digit. The count matches GetCoreCount's 8.
     */
    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.7, "1.7GHz", "Cortex", "A53"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "1.7GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.7GHz octa-core ARM Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        return "ARM big.LITTLE";
    }

    /**
     * Null is returned rather than text, so callers must null-check.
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

    @Override
    public String GetGPU() {
        return "Mali-T760 MP2 @ 700MHz";
    }

    @Override
    public String GetMemorySpeed() {
        return "800MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3, Dual Channel";
    }

    /**
     * Returns a one-element array holding "NA", not an empty array, so callers checking length see
     * 1 even though no scheme is named.
     */
    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"NA"};
    }

    @Override
    public String[] GetAdditionalFeatures() {
        // Six entries, none containing a line break.
        return new String[]{"Wi-Fi 802.11n", "Bluetooth 4.0", "GPS, Glonass, BeiDou", "Cat 4 LTE (FDD & TDD)", "H.265 Ultra HD video playback", "16MP image signal-processor"};
    }
}
