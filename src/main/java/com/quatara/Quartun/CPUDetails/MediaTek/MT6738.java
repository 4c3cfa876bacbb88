/*
 * Supplies the fixed specification of one quad-core MediaTek chip through the ICPUInfo getters,
 * each returning a constant string, number or array. The class holds no fields, so calls share no
 * state and may run in any order. GetCoreCPUs and the array getters build new objects on every
 * call, so a caller that changes a result does not affect later calls.
 */
package com.quatara.Quartun.CPUDetails.MediaTek;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

import java.util.Map;
import java.util.TreeMap;

public class MT6738 implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "MT6738";
    }

    @Override
    public String GetMake() {
        return "MediaTek";
    }

    @Override
    public String GetCPUName() {
        return "MediaTek MT6738 Processor";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[]{"6738"};
    }

    @Override
    public int GetCoreCount() {
        return 4;
    }

    /**
     * The TreeMap orders keys as Strings, so "Core1" to "Core4" come back in core order. Its four
     * entries agree with GetCoreCount returning 4, and changing one means changing the other.
     */
    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        // Each entry passes the number 1.5 together with its text form "1.5GHz", then "Cortex" and
        // "A53". All four cores are identical.
        coreSpeeds.put("Core1", new CPUCoreData(1.5,"1.5GHz","Cortex","A53"));
        coreSpeeds.put("Core2", new CPUCoreData(1.5,"1.5GHz","Cortex","A53"));
        coreSpeeds.put("Core3", new CPUCoreData(1.5,"1.5GHz","Cortex","A53"));
        coreSpeeds.put("Core4", new CPUCoreData(1.5,"1.5GHz","Cortex","A53"));
        return  coreSpeeds;
    }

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
     * Returns null rather than a string, so callers must check before using it.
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
        return "Mali-T860 MP2 @ 350MHz";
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

    @Override
    public String[] GetAdditionalFeatures() {
        // The fifth element holds an embedded "\n", so decoding and encoding print on two lines
        // while staying one array entry.
        return new String[]{"Wi-Fi 802.11abgn","Bluetooth","GPS, Glonass, BeiDou","Cat 6 LTE (FDD & TDD)", "1080p 30fps H.264/H.265 decoding\n1080p H.264 encoding","13MP image signal-processor"};
    }
}
