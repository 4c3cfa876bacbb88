/*
 * Declares CPUStats, a class with one public method named CPU.
 */
package com.quatara.Quartun;

public class CPUStats {

    public void CPU() {
    }

}
