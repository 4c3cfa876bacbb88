/*
 * Scans a text file line by line for a charge or discharge field and returns its value as a Long,
 * negative for discharge, or null when neither is found or reading fails.
 */
package com.quatara.Quartun;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class BattAttrTextReader {

    public static Long getValue(File f, String dischargeField, String chargeField) {
        Long value = null;
        try {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String line = br.readLine();
            String chargeFieldHead = chargeField + ": ";
            String dischargeFieldHead = dischargeField + ": ";
            while (line != null) {
                // A charge value of 0 keeps the scan going, so a later nonzero charge line or a
                // discharge line can replace it; a nonzero charge value stops the scan.
                if (line.contains(chargeField)) {
                    String s = line.substring(line.indexOf(chargeFieldHead) + chargeFieldHead.length());
                    try {
                        value = Long.parseLong(s);
                        if (value != 0)
                            break;
                    } catch (NumberFormatException nfe) {
                        Log.e("CurrentWidget", nfe.getMessage(), nfe);
                    }
                }
                // Checked after the charge field on the same line; the first discharge line always
                // ends the scan, e.g. "<field>: 350" yields -350, and an unparsable number leaves
                // the earlier value.
                if (line.contains(dischargeField)) {
                    String s = line.substring(line.indexOf(dischargeFieldHead) + dischargeFieldHead.length());
                    try {

                        value = -1L * Math.abs(Long.parseLong(s));

                    } catch (NumberFormatException nfe) {
                        Log.e("CurrentWidget", nfe.getMessage(), nfe);
                    }
                    break;
                }
                line = br.readLine();
            }
            br.close();
            fr.close();
        } catch (Exception ex) {
            Log.e("CurrentWidget", ex.getMessage(), ex);
        }
        return value;
    }
}
