/*
 * A mutable usage record for one package: string-keyed timestamps kept sorted, total time, count
 * and an active flag.
 */
package com.quatara.Quartun.AppUsage;

import java.util.Map;
import java.util.TreeMap;

public class CustomUsageStats {
    public String PackageName;
    public Map<String,Long> UsageTimestamps= new TreeMap<>();
    public long UsageTime=0;
    public int UsageCount=0;
    public Boolean IsActive=false;
}
