/*
 * Works out what fraction of device memory is in use. It prefers figures parsed from /proc/meminfo
 * and falls back to ActivityManager when those are not available. PerctMemory first calls
 * getMemorySize, which refreshes the public static fields of MemorySize, and then reads those
 * fields back. The fields are shared across the process and keep whatever values the latest call
 * left in them.
 */
package com.quatara.Quartun;

import android.app.ActivityManager;
import android.content.Context;

import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HardwareStats {
    /**
     * Reused buffer that ActivityManager.getMemoryInfo fills on each fallback call.
     */
    private static ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    /**
     * Captures a letters-only field name followed by a colon and its first run of digits, e.g.
     * "MemTotal:  3891124 kB" yields "MemTotal" and "3891124".
     */
    private static final Pattern PATTERN = Pattern.compile("([a-zA-Z]+):\\s*(\\d+)");

    public static double PerctMemory(Context context) {
        getMemorySize();
        double perct_mem;
        // A zero free or total means the file could not be read or lacked those fields, so the
        // system service figures are used and the result is (totalMem - availMem) / totalMem.
        if (MemorySize.free==0 || MemorySize.total==0) {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            MemorySize.Consumed= (mi.totalMem - mi.availMem);
            MemorySize.total = mi.totalMem;
            perct_mem = 1.0 * (mi.totalMem - mi.availMem) / mi.totalMem;
        }
        else
        {
            // With MemTotal 4000000 kB, MemFree 500000 kB and Cached 1000000 kB, Consumed is
            // 1536000000 bytes and the result is (4096000000 - 1536000000) / 4096000000 = 0.625.
            MemorySize.Consumed = (MemorySize.free + MemorySize.cached);
            perct_mem = 1.0 * (MemorySize.total-MemorySize.Consumed) / MemorySize.total;
        }
        return perct_mem;
    }

    private static void getMemorySize() {
        try {
            final RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String line;
            while ((line = reader.readLine()) != null) {
                final Matcher m = PATTERN.matcher(line);
                // Lines that do not match, or whose name is not one of the five below, are
                // skipped; a repeated name overwrites the earlier value.
                if (m.find()) {
                    final String name = m.group(1);
                    final String size = m.group(2);
                    if (name.equalsIgnoreCase("MemTotal")) {
                        MemorySize.total = Long.parseLong(size);
                    } else if (name.equalsIgnoreCase("MemFree")) {
                        MemorySize.free = Long.parseLong(size);
                    } else if (name.equalsIgnoreCase("Buffers")) {
                        MemorySize.buffers = Long.parseLong(size);
                    } else if (name.equalsIgnoreCase("Cached")) {
                        MemorySize.cached = Long.parseLong(size);
                    } else if (name.equalsIgnoreCase("SwapFree")) {
                        MemorySize.swapFree = Long.parseLong(size);
                    }
                }
            }
            reader.close();

            // /proc/meminfo reports kB
            MemorySize.total *= 1024;
            // Scaling to bytes happens only after the whole file is read; any exception jumps to
            // the catch, which returns without scaling.
            MemorySize.free *= 1024;
            MemorySize.buffers *= 1024;
            MemorySize.cached *= 1024;
            MemorySize.swapFree *= 1024;
        } catch (final Exception e) {
            return;
        }
    }

    /**
     * Latest memory figures in bytes; Consumed and sometimes total are written by PerctMemory, the
     * rest by getMemorySize.
     */
    public static class MemorySize {

        public static long total = 0;
        public static long free = 0;
        public static long cached = 0;
        public static long buffers = 0;
        public static long swapFree = 0;
        public static long Consumed=0;
    }

}
