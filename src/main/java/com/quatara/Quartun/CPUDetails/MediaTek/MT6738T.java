/*
 * Describes a quad-core MediaTek chip to the program through ICPUInfo using constant return values
 * only. Apart from board, CPU name, part number and GPU clock, it returns the same values as
 * MT6738. No state is kept, so the getters can be called in any order. GetCoreCPUs and the array
 * getters allocate a fresh result each time.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6738T implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6738T";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6738T Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6738T"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    /**
     * Builds a new TreeMap per call. The String keys "Core1" to "Core4" sort in core order, and
     * the entry count matches GetCoreCount.
     */
    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        coreSpeeds.put("Core1", new CPUCoreData(1.5,"1.5GHz","Cortex","A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.5,"1.5GHz","Cortex","A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.5,"1.5GHz","Cortex","A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.5,"1.5GHz","Cortex","A53"));
        return coreSpeeds;
    }

    /**
     * Equals the clock passed to all four entries of GetCoreCPUs, 1.5.
     */
    @Override
    public String GetClockSpeed() {
        return "1.5GHz";
    }

    @Override
    public String GetCoreInfo() {
        return "1.5GHz quad-core ARM Cortex A53";
    }

    @Override
    public String GetCoreArchitecture() {
        return "ARM big.LITTLE";
    }

    /**
     * A null result means callers must guard before printing or comparing it.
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
        return "Mali-T860 MP2 @ 520MHz";
    }

    @Override
    public String GetMemorySpeed() {
        return "666MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3, Single Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[]{"MediaTek PumpExpress 2.0"};
    }

    /**
     * Six entries. The fifth spans two lines through its embedded "\n".
     */
    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{"Wi-Fi 802.11abgn","Bluetooth","GPS, Glonass, BeiDou","Cat 6 LTE (FDD & TDD)", "1080p 30fps H.264/H.265 decoding\n1080p H.264 encoding","13MP image signal-processor"};
    }
}
