/*
 * Reports storage sizes in bytes, or in megabytes for the root-directory methods, from StatFs
 * block counts or File space queries, and finds removable volume paths under /storage. The _old
 * methods pick an entry by name through Utility.GetIndexStorageList. The newer ones take
 * GetAllRemovalbleStorages and split it by whether the lowercased path contains "usb" or "otg", so
 * external and OTG lookups never return the same path. The external and OTG size methods return 0
 * when no path is found.
 */
package com.quatara.Quartun;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;

public class StorageStatsInfo {

    /**
     * Read once when the class loads; the SDK level cannot change while the process runs.
     */
    static final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
     static final long SIZE_KB = 1024L;
     /**
      * 1,048,576 bytes; TotalMemory, FreeMemory and BusyMemory divide by it to get whole
      * megabytes.
      */
     static final long SIZE_MB = SIZE_KB * SIZE_KB;
     static final long SIZE_GB = SIZE_KB * SIZE_MB;

    /**
     * Get remaining internal storage (in Bytes).
     * @return available internal storage (bytes) on device
     */
    public static long AvailableIntStorage() {
        // Measures the volume behind Environment.getExternalStorageDirectory(), not the data
        // directory.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long bytesAvailable;
        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The long getters exist from API 18. Below that the int results are widened before
            // multiplying, since e.g. 2,000,000 blocks of 4096 bytes is 8,192,000,000, beyond the
            // int maximum of 2,147,483,647.
            bytesAvailable = stat.getFreeBlocksLong() * stat.getBlockSizeLong();
        }
        else{
            bytesAvailable = (long)stat.getFreeBlocks() * (long)stat.getBlockSize();
        }
        return bytesAvailable;
    }

    /**
     * Same block arithmetic as AvailableIntStorage, using the total block count instead of free
     * blocks.
     */
    public static long TotalIntStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long totalBytes;
        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalBytes = stat.getBlockSizeLong() * stat.getBlockCountLong();
        }else{
            totalBytes = (long)stat.getBlockSize() * (long)stat.getBlockCount();
        }
        return totalBytes;
    }
    /**
     * Get remaining External storage (in Bytes).
     * @return available ext storage (bytes) on device
     */
    public static long AvailableExtStorage_old() {

        // Tries an entry matched against "sdcard1" first, then one matched against "ext" with the
        // other flag value; -1 from both means 0 bytes.
        int sdCardIndex = Utility.GetIndexStorageList(new File("/storage").list(),
                "sdcard1", true);
        if(sdCardIndex == -1){
            sdCardIndex = Utility.GetIndexStorageList(new File("/storage").list(),
                    "ext", false);
            if(sdCardIndex == -1){
                return 0;
            }
        }
        // The index is applied to a fresh list() of /storage, so it relies on the listing order
        // matching the earlier call.
        String sdCard = (new File("/storage").list())[sdCardIndex];
        return new File("/storage/" + sdCard).getUsableSpace();
    }

    public static long TotalExtStorage_old() {

        int sdCardIndex = Utility.GetIndexStorageList(new File("/storage").list(),
                "sdcard1",
                true);
        if(sdCardIndex == -1) {
            sdCardIndex = Utility.GetIndexStorageList(new File("/storage").list(),
                    "ext",
                    false);
            if(sdCardIndex == -1){
            return 0;}
        }
        String sdCard = (new File("/storage").list())[sdCardIndex];

        return new File("/storage/" + sdCard).getTotalSpace();
    }
    //Free Space in usbotg
    //"/storage/usbotg"
    public static long AvailableOTGStorage_old(){
        // Looks up "usbotg" only, with no second name tried.
        long size = 0;
        int sdCardIndex = Utility.GetIndexStorageList(new File("/storage").list(),
                "usbotg", true);
            if(sdCardIndex == -1){
                size =  0;
            } else{
                String sdCard = (new File("/storage").list())[sdCardIndex];
                size = new File("/storage/" + sdCard).getUsableSpace();
            }
        return size;
    }

    //Total Space in usbotg
    //"/storage/usbotg"
    public static long TotalOTGStorage_old(){
        long size = 0;
        int sdCardIndex = Utility.GetIndexStorageList(new File("/storage").list(),
                "usbotg", true);
        if(sdCardIndex == -1){
            size =  0;
        } else{
            String sdCard = (new File("/storage").list())[sdCardIndex];
            size = new File("/storage/" + sdCard).getTotalSpace();
        }
        return size;
    }

    public static long AvailableExtStorage(){

        String path = GetExternalStoragePath();
        // getUsableSpace counts bytes this app can write, which may be less than the free space.
        return path == null ? 0 : new File(path).getUsableSpace();
    }

    public static long TotalExtStorage(){
        String path = GetExternalStoragePath();
        return path == null ? 0 : new File(path).getTotalSpace();
    }

    //Free Space in usbotg
    //"/storage/usbotg"
    public static long AvailableOTGStorage(String otgPathFromSettings){
        // A detected path wins; the settings path is only a fallback, and with both null the
        // result is 0.
        String path = GetOTGStoragePath();
        if (path==null)
        {
            path = otgPathFromSettings;
        }
        return path == null ? 0 : new File(path).getUsableSpace();
    }

    //Total Space in usbotg
    //"/storage/usbotg"
    public static long TotalOTGStorage(String otgPathFromSettings){
        String path = GetOTGStoragePath();
        if (path==null)
        {

            path = otgPathFromSettings;
        }

        return path == null ? 0 : new File(path).getTotalSpace();
    }

    public static long TotalMemory() {

        // Measures the root directory, truncated to whole megabytes: 524,288 blocks of 4096 bytes
        // is 2,147,483,648 bytes, or 2048 MB.
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());

        int Total = (int) (((long) statFs.getBlockCount() * statFs.getBlockSize()) / SIZE_MB); //to MB

        return Total;
    }

    public int FreeMemory(){
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());

        int Free = (int) (((long) statFs.getAvailableBlocks() * statFs.getBlockSize()) / SIZE_MB); //to MB

        return Free;
    }

    public int BusyMemory(){

        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());

        int Total = (int) (((long) statFs.getBlockCount() * statFs.getBlockSize()) / SIZE_MB); //to MB
        // Both figures are truncated separately, so Busy can differ by one megabyte from the exact
        // difference.
        int Free = (int) (((long) statFs.getAvailableBlocks() * statFs.getBlockSize()) / SIZE_MB); //to MB
        int Busy  = Total - Free;

        return Busy;
    }
    //get path
    public static String GetInternalStoragePath(){
        return Environment.getDataDirectory().getPath();
    }

    public static String GetExternalStoragePath_Old(){
        // Same name lookup as AvailableExtStorage_old, giving the /storage path instead of a size,
        // or null.
        int sdCardIndex = Utility.GetIndexStorageList(new File("/storage").list(),"sdcard1", true);
        if(sdCardIndex == -1){
            sdCardIndex = Utility.GetIndexStorageList(new File("/storage").list(),"ext", false);
            if(sdCardIndex == -1){
                return null;}
        }
        String sdCard = (new File("/storage").list())[sdCardIndex];
        return "/storage/" + sdCard;
    }

    public static String GetOTGStoragePath_old(){
        String retval;
        int sdCardIndex = Utility.GetIndexStorageList(new File("/storage").list(),"usbotg", true);
        if(sdCardIndex == -1){
            retval = null;
        }else {
            String sdCard = (new File("/storage").list())[sdCardIndex];
            retval =  "/storage/" + sdCard;
        }
        return retval;
    }

    /**
     * Chooses the first removable path whose lowercased form contains neither "usb" nor "otg". On
     * Lollipop and later the volume must also be mounted, mounted read-only or being checked.
     * Below KitKat nothing qualifies and null is returned.
     */
    public static String GetExternalStoragePath(){
        String extSDPath = null;
        ArrayList<String> storagePaths = new ArrayList<String>();
        ArrayList<String> tempPaths = GetAllRemovalbleStorages();
        for (String folder_path : tempPaths) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // getExternalStorageState(File) exists only from Lollipop, so the KitKat branch
                // filters by name alone.
                String state = Environment.getExternalStorageState(new File(folder_path));
                if(state.equals(Environment.MEDIA_MOUNTED) ||
                        state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) || state.equals(Environment.MEDIA_CHECKING)) {
                    String folder_name = folder_path.toLowerCase();
                    if(!folder_name.contains("usb") && !folder_name.contains("otg")) {
                        storagePaths.add(folder_path);
                    }
                }
            }else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                String folder_name = folder_path.toLowerCase();
                if(!folder_name.contains("usb") && !folder_name.contains("otg")) {
                    storagePaths.add(folder_path);
                }
            }
        }
        // The first match wins, as /storage lists it.
        if(storagePaths.size() >= 1)
            extSDPath = storagePaths.get(0);
        if(storagePaths.size() > 1) {
        }
        return extSDPath;
    }

    /**
     * Mirror of GetExternalStoragePath with the name test inverted: only paths containing "usb" or
     * "otg" qualify, and the first is returned.
     */
    public static String GetOTGStoragePath(){
        String otgPath = null;
        ArrayList<String> storagePaths = new ArrayList<String>();
        ArrayList<String> tempPaths = GetAllRemovalbleStorages();
        for (String folder_path : tempPaths) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                String state = Environment.getExternalStorageState(new File(folder_path));
                if(state.equals(Environment.MEDIA_MOUNTED) ||
                        state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) || state.equals(Environment.MEDIA_CHECKING)) {
                    String folder_name = folder_path.toLowerCase();
                    if(folder_name.contains("usb") || folder_name.contains("otg")) {
                        storagePaths.add(folder_path);
                    }
                }
            }else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                String folder_name = folder_path.toLowerCase();
                if(folder_name.contains("usb") || folder_name.contains("otg")) {
                    storagePaths.add(folder_path);
                }
            }
        }
        if(storagePaths.size() >= 1)
            otgPath = storagePaths.get(0);
        if(storagePaths.size() > 1) {
        }
        return otgPath;
    }

    /**
     * Lists /storage entries judged removable: from Lollipop the platform decides via
     * isExternalStorageRemovable, on KitKat a name heuristic is used, and below KitKat the list
     * stays empty.
     */
    public static ArrayList<String> GetAllRemovalbleStorages() {
        ArrayList<String> removableStoragePaths = new ArrayList<String>();
        String extStr;
        String[] filePaths = new File("/storage").list();
        // list() gives null when /storage is missing or unreadable: then there is no removable volume.
        if (filePaths == null) return removableStoragePaths;
        for (String file : filePaths) {
            extStr = "/storage/" + file;
            String extName = extStr.toLowerCase();
            // Appending /0 points at user 0's folder under the emulated entry; the name check is
            // case-insensitive.
            if(extName.equals("/storage/emulated")) {
                extStr += "/0";
            }

            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // The call throws for a path that is not a known storage volume; the empty
                    // catch skips such entries.
                    if (Environment.isExternalStorageRemovable(new File(extStr))) {
                        removableStoragePaths.add(extStr);
                    }
                }catch(Exception ex){

                }
            }else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // extName lacks any /0 suffix, so these tests use the raw /storage entry name.
                if(extName.contains("usb") || extName.contains("otg") || extName.contains("ext") || extName.contains("external")
                        || extName.contains("sdcard1") || extName.contains("sdcard2") || extName.contains("removable")){
                    // Skips an entry whose lowercased path appears inside the primary external
                    // storage path, e.g. /storage/sdcard1 when that is the primary volume.
                    if(!Environment.getExternalStorageDirectory().toString().toLowerCase().contains(extName)) {
                        removableStoragePaths.add(extStr);
                    }
                }
            }
        }
        return removableStoragePaths;
    }

}
