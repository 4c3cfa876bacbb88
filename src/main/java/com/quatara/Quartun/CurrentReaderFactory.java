package com.quatara.Quartun;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Reads the battery current from the kernel's power-supply files. Each file holds one number.
 */
public class CurrentReaderFactory {

    private static final String[] CURRENT_FILES = new String[]{
            "/sys/class/power_supply/battery/current_now",
            "/sys/class/power_supply/battery/current_avg",
            "/sys/class/power_supply/bms/current_now"
    };

    /**
     * Returns the first readable value, in the file's own unit, or null when no file can be read.
     */
    public static Long getValue() {
        for (String path : CURRENT_FILES) {
            Long value = ReadNumber(new File(path));
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private static Long ReadNumber(File f) {
        if (!f.canRead()) {
            return null;
        }
        try {
            BufferedReader br = new BufferedReader(new FileReader(f));
            try {
                String line = br.readLine();
                return line == null ? null : Long.parseLong(line.trim());
            } finally {
                br.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
