/*
 * Describes one fixed octa-core chip as an ICPUInfo implementation whose every getter returns a
 * hard-coded constant, with no state, no input and no required call order. GetCoreCPUs is the only
 * method that builds a structure, a sorted per-core map. Its size, speed values and core models
 * must stay consistent with GetCoreCount, GetClockSpeed and GetCoreInfo, which restate the same
 * data as a count and as display text.
 */
package com.quatara.Quartun.CPUDetails.Exynos;

import com.quatara.Quartun.CPUDetails.CPUCoreData;
import com.quatara.Quartun.CPUDetails.ICPUInfo;

public class EX7420 implements ICPUInfo
{
    @Override
    public java.lang.String GetBoard() {
        return "EX7420";
    }

    @Override
    public java.lang.String GetMake() {
        return "Samsung";
    }

    @Override
    public java.lang.String GetCPUName() {
        return "Exynos 7 Octa Processor";
    }

    @Override
    public java.lang.String[] GetPartNumber() {
        return new java.lang.String[] {"7420"};
    }

    @Override
    public int GetCoreCount() {
        return 8;
    }

    @Override
    public java.util.Map<java.lang.String,CPUCoreData> GetCoreCPUs() {
        // A TreeMap orders entries by key string, so Core1 to Core8 come back in numeric order
        // only because each label has a single digit; a key Core10 would sort between Core1 and
        // Core2. A new map is built on every call, so a caller that changes it affects no later
        // call.
        java.util.Map<java.lang.String,CPUCoreData> coreSpeeds = new java.util.TreeMap<java.lang.String, CPUCoreData>();

        // Cores 1 to 4 form the faster cluster, and the number 2.1 must match its label 2.1GHz;
        // 2.1 is also the value GetClockSpeed reports as the top speed, being above the 1.5 of
        // cores 5 to 8.
        coreSpeeds.put("Core1", new CPUCoreData(2.1,"2.1GHz", "Cortex", "A57"));
        coreSpeeds.put("Core2", new CPUCoreData(2.1,"2.1GHz", "Cortex", "A57"));
        coreSpeeds.put("Core3", new CPUCoreData(2.1,"2.1GHz", "Cortex", "A57"));
        coreSpeeds.put("Core4", new CPUCoreData(2.1,"2.1GHz", "Cortex", "A57"));

        coreSpeeds.put("Core5", new CPUCoreData(1.5,"1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core6", new CPUCoreData(1.5,"1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core7", new CPUCoreData(1.5,"1.5GHz", "Cortex", "A53"));
        coreSpeeds.put("Core8", new CPUCoreData(1.5,"1.5GHz", "Cortex", "A53"));

        return coreSpeeds;
    }

    @Override
    public java.lang.String GetClockSpeed() {
        return "2.1GHz";
    }

    @Override
    public java.lang.String GetCoreInfo() {
        // One line per cluster, each ending in a newline, in the same fast-then-slow order as the
        // core map.
        return "2.1GHz quad-core Cortex A57\n" +
                "1.5GHz quad-core Cortex A53\n";
    }

    @Override
    public java.lang.String GetCoreArchitecture() {
        return "ARM big.LITTLE";
    }

    @Override
    public java.lang.String GetCPUInstructionSet() {
        return "ARMv8-A";
    }

    @Override
    public java.lang.String GetCPUBitArchitecture() {
        return "64-bit";
    }

    @Override
    public java.lang.String GetCPUProcessTechnology() {
        return "14nm";
    }

    @Override
    public java.lang.String GetGPU() {
        return "ARM Mali-T760";
    }

    @Override
    public java.lang.String GetMemorySpeed() {
        return "933MHz";
    }

    @Override
    public java.lang.String GetMemoryType() {
        return "LPDDR3/2, Dual Channel";
    }

    @Override
    public java.lang.String[] GetFastChargingSupport() {
        return new java.lang.String[] {"NA"};
    }

    @Override
    public java.lang.String[] GetAdditionalFeatures() {
        return new java.lang.String[] {
                "Wi-Fi 802.11ac",
                "Bluetooth",
                "GPS, Glonass, BeiDou",
                "eMMC 5.1 / SD Card 3.0 Storage",
                "Cat 6 LTE (FDD & TDD)",
                "WQUXGA (3840x2400) and Ultra HD (4K) display",
                "16MP@30fps Image Signal Processor",
                "4K video playback H.265(HEVC)",
                "4K video capture 1080p@30fps"
        };
    }
}
