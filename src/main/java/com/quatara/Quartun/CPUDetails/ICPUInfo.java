/*
 * Contract for reporting CPU, GPU, memory and charging details, mostly as display strings.
 * Per-core data comes back in a map keyed by core name, and list-like answers come back as string
 * arrays.
 */
package com.quatara.Quartun.CPUDetails;

import java.util.Map;

public interface ICPUInfo {

    String GetBoard();
    String GetMake();
    String GetCPUName();
    String[] GetPartNumber();
    int GetCoreCount();
    Map<String, CPUCoreData> GetCoreCPUs();
    String GetClockSpeed();
    String GetCoreInfo();
    String GetCoreArchitecture();

    String GetCPUInstructionSet();
    String GetCPUBitArchitecture();
    String GetCPUProcessTechnology();

    String GetGPU();

    String GetMemorySpeed();
    String GetMemoryType();

    String[] GetFastChargingSupport();
    String[] GetAdditionalFeatures();
}
