/*
 * Formats the primary external storage's total and remaining space as text in gigabytes,
 * megabytes, kilobytes and bytes.
 */
package com.quatara.Quartun;

import android.os.Environment;
import android.os.StatFs;

import java.text.NumberFormat;

public class TempClass {

    /**
     * Measures the primary external storage when it is mounted or read-only (StatFs throws on an
     * unmounted one).
     */
    public static void calc() {
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {

            StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());

            String output = "\nTotal Size:\n";
            // The long cast makes the block product 64-bit before it becomes a double, so large
            // volumes don't overflow int.
            double total =  (long) stats.getBlockCount() * stats.getBlockSize();

            NumberFormat nf = NumberFormat.getInstance();
            // No grouping and at most two decimals: 17,179,869,184 bytes prints as 16 GB and 16384
            // MB.
            nf.setGroupingUsed(false);
            nf.setMaximumFractionDigits(2);
            output += "Size in gigabytes: " + nf.format(total / Math.pow(1024, 3)) + " GB \n";
            output += "Size in megabytes: " + nf.format(total / Math.pow(1024, 2)) + " MB \n";
            output += "Size in kilobytes: " + nf.format(total / Math.pow(1024, 1)) + " KB \n";
            output += "Size in bytes: " + nf.format(total) + " B \n";

            output += "\nRemaining Space:\n";
            // Available blocks are those usable by apps, which can be fewer than all free blocks.
            double remainder =  (long) stats.getAvailableBlocks() * stats.getBlockSize();
            output += "Size in gigabytes: " + nf.format(remainder / Math.pow(1024, 3)) + " GB \n";
            output += "Size in megabytes: " + nf.format(remainder / Math.pow(1024, 2)) + " MB \n";
            output += "Size in kilobytes: " + nf.format(remainder / Math.pow(1024, 1)) + " KB \n";
            output += "Size in bytes: " + nf.format(remainder) + " B \n";
        }
    }
}
