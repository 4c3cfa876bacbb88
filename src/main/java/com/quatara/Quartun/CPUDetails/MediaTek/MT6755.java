/*
 * Gives the fixed ICPUInfo specification of an eight-core MediaTek chip with all cores at 2.0. Its
 * CPU name adds "Helio P" while the board string stays "MT6755", so the two getters are not
 * interchangeable as keys. No state is held and no call order is needed. GetCoreCPUs allocates a
 * new sorted map per call, which GetClockSpeed and GetCoreInfo summarise.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6755 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6755";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek Helio P MT6755 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6755"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    /**
     * Eight entries at 2.0 and "2.0GHz". String order in the TreeMap matches core order because
     * each key ends in one digit. The count agrees with GetCoreCount.
     */
    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core2", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core3", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core4", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core5", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(2.0, "2.0GHz", "Cortex", "A53"));
        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        return "2.0GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "2.0GHz octa-core ARM Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        return "ARM big.LITTLE";
    }

    /**
     * Null is returned, so callers must guard before use.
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
        return "ARM Mali-T860 MP2 @700MHz";
    }

    @Override
    public String GetMemorySpeed() {
        return "933MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3, Single Channel";
    }

    /**
     * A one-element {"NA"} array, so its length is 1.
     */
    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"NA"};
    }

    /**
     * The last element packs camera sizes and frame rates into one long string of six entries,
     * with no line break.
     */
    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{"Wi-Fi 802.11n", "Bluetooth 4.0", "GPS, Glonass, BeiDou", "LTE FDD/TDD R11 Cat-6", "1080p Full HD video recording and playback at 30fps", "21MP@24fps / 16MP@30fps w/ ZSD Dual ISP w/improved 3A/denoise/ demosaic/sharpness"};
    }
}
