/*
 * Fallback CPU details provider. Core count and clock speed come from Utility and the kernel's
 * per-core cpufreq files, while the other answers are fixed values, mostly empty strings or
 * arrays. GetCoreCPUs builds one entry per core from the clock speed, and both loops call
 * GetCoreCount again on every pass.
 */
package com.quatara.Quartun.CPUDetails;

import com.quatara.Quartun.Utility;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.TreeMap;

public class DefaultCPUProvider implements ICPUInfo {
    @Override
    public String GetBoard() {
        return "";
    }

    @Override
    public String GetMake() {
        return "";
    }

    @Override
    public String GetCPUName() {
        return "";
    }

    @Override
    public String[] GetPartNumber() {
        return new String[0];
    }

    @Override
    public int GetCoreCount() { return Utility.getNumberOfCores(true) == 0 ? Utility.getNumberOfCores(false) : Utility.getNumberOfCores(true); }

    @Override
    public Map<String, CPUCoreData> GetCoreCPUs() {
        Map<String, CPUCoreData> coreSpeeds = new TreeMap<>();
        // The one-decimal GHz string parses here because GetClockSpeed swaps commas for dots.
        // Every core gets the same value, and the sysfs files are read again for each label.
        double cpuFreq = Double.parseDouble(GetClockSpeed());
        for (int i = 0; i < GetCoreCount(); i++){
            // TreeMap orders keys as strings, so with ten or more cores Core10 sorts before Core2.
            coreSpeeds.put("Core" + Integer.toString(i + 1), new CPUCoreData(cpuFreq, GetClockSpeed() + "GHz", "", ""));
        }

        return coreSpeeds;
    }

    @Override
    public String GetClockSpeed() {
        RandomAccessFile reader;
        Integer cpuMaxFreqInt = 0;
        // Highest max frequency (kHz) among all cores
        for (int i = 0; i < GetCoreCount(); i++) {
            try {
                // cpuinfo_max_freq holds a core's maximum frequency in kHz. A core whose file is
                // missing or unparseable is skipped.
                reader = new RandomAccessFile("/sys/devices/system/cpu/cpu" + Integer.toString(i) + "/cpufreq/cpuinfo_max_freq", "r");
                int cpuMaxFreq = Integer.parseInt(reader.readLine());
                if(cpuMaxFreq > cpuMaxFreqInt) cpuMaxFreqInt = cpuMaxFreq;
                reader.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e){

            }
        }

        // Converts kHz to GHz at one decimal; for example, 2208000 becomes "2.2", and a locale
        // writing "2,2" is normalised to a dot. With no readable core, the result is "0.0".
        return String.format("%.1f", cpuMaxFreqInt / 1000000.0f).replace(',', '.');
    }

    @Override
    public String GetCoreInfo() {
        return "";
    }

    @Override
    public String GetCoreArchitecture() {
        return "";
    }

    @Override
    public String GetCPUInstructionSet() {
        return "";
    }

    @Override
    public String GetCPUBitArchitecture() {
        return "";
    }

    @Override
    public String GetCPUProcessTechnology() {
        return "";
    }

    @Override
    public String GetGPU() {
        return "";
    }

    @Override
    public String GetMemorySpeed() {
        return "933MHz";
    }

    @Override
    public String GetMemoryType() {
        return "LPDDR3, Dual Channel";
    }

    @Override
    public String[] GetFastChargingSupport() {
        return new String[0];
    }

    @Override
    public String[] GetAdditionalFeatures() {
        return new String[]{"Wi-Fi", "Bluetooth"};
    }
}
