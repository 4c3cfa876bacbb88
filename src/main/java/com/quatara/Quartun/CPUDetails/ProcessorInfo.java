package com.quatara.Quartun.CPUDetails;

import android.os.Build;
import android.util.Log;

import com.quatara.Quartun.CPUDetails.Exynos.EX3470;
import com.quatara.Quartun.CPUDetails.Exynos.EX3475;
import com.quatara.Quartun.CPUDetails.Exynos.EX4412;
import com.quatara.Quartun.CPUDetails.Exynos.EX4415;
import com.quatara.Quartun.CPUDetails.Exynos.EX5210;
import com.quatara.Quartun.CPUDetails.Exynos.EX5250;
import com.quatara.Quartun.CPUDetails.Exynos.EX5260;
import com.quatara.Quartun.CPUDetails.Exynos.EX5410;
import com.quatara.Quartun.CPUDetails.Exynos.EX5420;
import com.quatara.Quartun.CPUDetails.Exynos.EX5422;
import com.quatara.Quartun.CPUDetails.Exynos.EX5430;
import com.quatara.Quartun.CPUDetails.Exynos.EX5433;
import com.quatara.Quartun.CPUDetails.Exynos.EX5440;
import com.quatara.Quartun.CPUDetails.Exynos.EX5800;
import com.quatara.Quartun.CPUDetails.Exynos.EX7270;
import com.quatara.Quartun.CPUDetails.Exynos.EX7420;
import com.quatara.Quartun.CPUDetails.Exynos.EX7580;
import com.quatara.Quartun.CPUDetails.Exynos.EX7870;
import com.quatara.Quartun.CPUDetails.Exynos.EX8890;
import com.quatara.Quartun.CPUDetails.Exynos.MX5S;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6572;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6582;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6592;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6595;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6732;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6735;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6737;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6737T;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6738;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6738T;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6750;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6750T;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6752;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6753;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6755;
import com.quatara.Quartun.CPUDetails.MediaTek.MT6795;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8016E;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8064AU;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8064E;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8064T;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8084;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8909;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8916;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8917;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8920;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8929;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8936;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8937;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8939;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8940;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8952;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8953;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8953Pro;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8956;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8973v3;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8974;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8976;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8976Pro;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8992;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8994;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8996;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8996Pro;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Class to get vital specs on any android CPU.<br>
 * Call the GetCPUInfo for instance of the specific CPU
 */
public class ProcessorInfo {

    private static String TAG = "ProcessorInfo";
    private static Map<String,String> cpuMapper;
    /**
     * This is 90 after a match in the high confidence list and 60 after a match in the low one. It
     * is static and only set on a match, so after a call that finds nothing it still holds the
     * value from an earlier call.
     */
    public  static int ConfidenceLevel;
    /**
     * CPU_ABI identifies the application binary interface used by this
     * product.
     */
    public static final String CPU_ABI = getSystemProperty("ro.product.cpu.abi");
    /**
     * CPU_ABI2 identifies the second application binary interface used by
     * this product.
     */
    public static final String CPU_ABI2 = getSystemProperty("ro.product.cpu.abi2");
    /**
     * CPU_ARCH is the value of the os.arch property as read by getprop.
     */

    public final String CPU_ARCH = getSystemProperty("os.arch");

	/**
	 * Method to get the value of a system property using getprop.
	 *
	 * @param propName
	 *            The name of the property to be fetched.
	 * @return The value of the system property as a String
	 */
	public static String getSystemProperty(String propName) {
		String line = null;
        String TAG = "ProcessorInfo";
        BufferedReader input = null;
		try {
			java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
			 input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			// Only the first line of getprop output is kept. The result stays null if the command
			// cannot be started or prints nothing.
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			Log.e(TAG, "Unable to read sysprop " + propName, ex);
		} finally {
			if (input != null) {
				try {
					// Closing a BufferedReader that is already closed has no effect. This close
					// also covers the path where readLine throws before the close in the try.
					input.close();
				} catch (IOException e) {
					Log.e(TAG, "Exception while closing InputStream", e);
				}
			}
		}
		return line;
	}
    /**
     * @return the CPU name on x86 (intel/AMD) Platforms from /proc/cpuinfo file,
     * "Intel" if the file doesn't exist, null if no model name line is found
     */
    public static String getX86CPUName(){
        String aLine = "Intel";
        // "Intel" is returned when /proc/cpuinfo does not exist.
        if(new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                while ((aLine = br.readLine()) != null) {
                    if (aLine.contains("model name")) {
                        br.close();
                        // The limit of 2 keeps later colons in the value. The space after the
                        // colon is kept too, so "model name\t: Intel(R) Atom(TM)" yields "
                        // Intel(R) Atom(TM)".
                        aLine = aLine.split(":", 2)[1];
                    }

                }
                if(br !=null) br.close();
                return aLine;
            }
            catch (IOException e) {
            e.printStackTrace();
            }
        }
        return aLine;
    }
    /**
     * @return the CPU Name on a MIPs architecture from /proc/cpuinfo,
     * "MIPS" if the file doesn't exist, null if no cpu model line is found
     */
    public static String getMIPSCPUName(){
        String aLine = "MIPS";

        if(new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                while ((aLine = br.readLine()) != null) {
                    if (aLine.contains("cpu model")) {
                        br.close();
                        // As for x86, the value keeps its leading space and any later colons.
                        aLine = aLine.split(":", 2)[1];
                    }
                }
                if(br !=null) br.close();
                return aLine;
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return aLine;
    }
    /**
     * Get the CPU info from the first line of /proc/cpuinfo on ARM CPU<br>
     * This may contain the CPU ID String that isn't 1 to 1 to the marketing name<br/>
     *
     * @return the CPU name on ARM from /proc/cpuinfo, null if none
     *
     */
    public static String getArmCPUName()
    {
        FileReader fr;
        try {
            fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String readLine = br.readLine();
            br.close();
            // The pattern drops the colon and the whitespace after it. "Processor\t: ARMv7
            // Processor rev 3 (v7l)" gives "ARMv7 Processor rev 3 (v7l)". The limit of 2 keeps any
            // later colon inside the value. Only the first line is read, and a line with no colon
            // followed by whitespace gives null.
            String[] data = readLine.split(":\\s+", 2);
            if(data.length >= 2)
                return data[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
	/**
	 *
	 * Get every line of the /proc/cpuinfo file, with spaces and dashes removed
	 * @return  info on the CPU from the /proc/cpuinfo, null on failure
	 */
	public static List<String> GetLowConfidanceCPUModel(){

		try {
            List<String> data = new ArrayList<>();
            FileReader fr;
			fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr);
            String readLine;
            while ((readLine = br.readLine()) != null) {
                // Both characters are removed so that keys like "8974" match spellings such as
                // "MSM-8974" or "MSM 8974".
                data.add(readLine.replace(" ", "").replace("-", ""));
            }
            br.close();
			return data;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}
    /**
     *  Get the cpu model, Hardware and model name lines of /proc/cpuinfo (spaces and dashes removed)<br/>
     *  together with the board, hardware, host and product from Build.<br>
     *
     * @return List of string containing identified information about the current CPU, null on failure.
     */
    public static List<String> GetHighConfidanceCPUModel(){

        try {
            List<String> data = new ArrayList<>();
            FileReader fr;
            fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String aLine;
            while ((aLine = br.readLine()) != null) {
                // Labels are matched anywhere in the line, not only at its start.
                if (aLine.contains("cpu model")) data.add(aLine.replace(" ", "").replace("-", ""));
                if (aLine.contains("Hardware")) data.add(aLine.replace(" ", "").replace("-", ""));
                if (aLine.contains("model name")) data.add(aLine.replace(" ", "").replace("-", ""));
            }
            if(br !=null) br.close();

            // The Build values are added as they are, without removing spaces or dashes, unlike
            // the cpuinfo lines above.
            data.add(Build.BOARD);
            data.add(Build.HARDWARE);
            data.add(Build.HOST);
            data.add(Build.PRODUCT);

            return data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }
    /**
     * Fill the CPU Mapper<br>
     * Maps CPU model keys to the class names of their ICPUInfo implementations
     */
    private static void FillCPUMapper(){
        if(cpuMapper == null) {
            // A TreeMap in reverse order makes GetCPUInfo try keys in descending string order, and
            // the first key found in the data decides the result. Matching is by substring, so
            // "8953Pro" is tried before "8953" and "6737T" before "6737", and a line holding the
            // longer name is matched by the longer key.
            cpuMapper = new TreeMap<>(Collections.<String>reverseOrder());
            // Keys are matched against cpuinfo lines with spaces and dashes removed, so a key must
            // contain neither. For example, "Hardware : MSM-8974" becomes "Hardware:MSM8974",
            // which contains "8974".
            cpuMapper.put("8016E",MSM8016E.class.getName());
            cpuMapper.put("8064AU", MSM8064AU.class.getName());
            cpuMapper.put("8064E", MSM8064E.class.getName());
            cpuMapper.put("8064T", MSM8064T.class.getName());
            // Each alias copies the class name already stored under another key, so that key must
            // be put earlier; otherwise the alias maps to null.
            cpuMapper.put("8064Fusion3", cpuMapper.get("8064T"));
            cpuMapper.put("8064M", cpuMapper.get("8064T"));
            cpuMapper.put("8960",cpuMapper.get("8064T"));
            cpuMapper.put("8084",MSM8084.class.getName());
            cpuMapper.put("8084Fusion4",cpuMapper.get("8084"));
            cpuMapper.put("8084Fusion4.5",cpuMapper.get("8084"));
            cpuMapper.put("8909", MSM8909.class.getName());
            cpuMapper.put("8916", MSM8916.class.getName());
            cpuMapper.put("8917", MSM8917.class.getName());
            cpuMapper.put("8920", MSM8920.class.getName());
            cpuMapper.put("8929", MSM8929.class.getName());
            cpuMapper.put("8936", MSM8936.class.getName());
            cpuMapper.put("8937", MSM8937.class.getName());
            cpuMapper.put("8939",MSM8939.class.getName());
            cpuMapper.put("8940", MSM8940.class.getName());
            cpuMapper.put("8952", MSM8952.class.getName());
            cpuMapper.put("8953", MSM8953.class.getName());
            cpuMapper.put("8953Pro", MSM8953Pro.class.getName());
            cpuMapper.put("8956", MSM8956.class.getName());
            cpuMapper.put("8973v3",MSM8973v3.class.getName());
            cpuMapper.put("8974", MSM8974.class.getName());
            cpuMapper.put("8674",cpuMapper.get("8974"));
            cpuMapper.put("8074",cpuMapper.get("8974"));
            cpuMapper.put("8274",cpuMapper.get("8974"));
            cpuMapper.put("8976", MSM8976.class.getName());
            cpuMapper.put("8976Pro", MSM8976Pro.class.getName());
            cpuMapper.put("8992", MSM8992.class.getName());
            cpuMapper.put("8994", MSM8994.class.getName());
            cpuMapper.put("8996", MSM8996.class.getName());
            cpuMapper.put("8996Pro",MSM8996Pro.class.getName());

            cpuMapper.put("6572", MT6572.class.getName());
            cpuMapper.put("6582", MT6582.class.getName());
            cpuMapper.put("6592", MT6592.class.getName());
            cpuMapper.put("6595", MT6595.class.getName());
            cpuMapper.put("6732", MT6732.class.getName());
            cpuMapper.put("6735", MT6735.class.getName());
            cpuMapper.put("6737", MT6737.class.getName());
            cpuMapper.put("6737T",MT6737T.class.getName());
            cpuMapper.put("6738",MT6738.class.getName());
            cpuMapper.put("6738T",MT6738T.class.getName());
            cpuMapper.put("6750",MT6750.class.getName());
            cpuMapper.put("6750T",MT6750T.class.getName());
            cpuMapper.put("6752", MT6752.class.getName());
            cpuMapper.put("6753", MT6753.class.getName());
            cpuMapper.put("6755",MT6755.class.getName());
            cpuMapper.put("6795", MT6795.class.getName());


            cpuMapper.put("3470", EX3470.class.getName());
            cpuMapper.put("3475", EX3475.class.getName());
            cpuMapper.put("4412",EX4412.class.getName());
            cpuMapper.put("4415",EX4415.class.getName());
            cpuMapper.put("5210",  EX5210.class.getName());
            cpuMapper.put("5250", EX5250.class.getName());
            cpuMapper.put("5260", EX5260.class.getName());
            cpuMapper.put("5410", EX5410.class.getName());
            cpuMapper.put("5420", EX5420.class.getName());
            cpuMapper.put("5422",EX5422.class.getName());
            cpuMapper.put("5430", EX5430.class.getName());
            cpuMapper.put("5433", EX5433.class.getName());
            cpuMapper.put("5440",EX5440.class.getName());
            cpuMapper.put("5800",EX5800.class.getName());

            cpuMapper.put("7270",EX7270.class.getName());
            cpuMapper.put("7420",EX7420.class.getName());
            cpuMapper.put("7580",EX7580.class.getName());
            cpuMapper.put("7870",EX7870.class.getName());

            cpuMapper.put("8890",EX8890.class.getName());

            cpuMapper.put("MX5S",MX5S.class.getName());
        }

    }

    /**
     *  Instantiate an ICPUinfo class via reflection<br>
     *  This allow dynamic instantiation rather than wall of case
     * @param className full class Name
     * @return an instance of constructed ICPUinfo, null on failure
     */
    private static ICPUInfo GetICPUInfoInstance(String className){

        try {
            // Class.forName also runs the class's static initializer the first time it is loaded.
            Class<?> clazz = Class.forName(className);
            // The mapped class must have an accessible no-argument constructor and must implement
            // ICPUInfo; a failed cast is not among the exceptions caught below.
            return (ICPUInfo) clazz.newInstance();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Main of the class, giving ICPUInfo for the CPU based on information on the /proc/cpuinfo<br>
     * Picking up first ICPUInfo in list
     * @return an instance of ICPUInfo or null if the CPU isn't supported
     */
    public static ICPUInfo GetCPUInfo(){
    // Complete Hash table
        if(cpuMapper == null)
            FillCPUMapper();
        // Selected cpuinfo lines and Build properties
        List<String> highConfidancemodel = GetHighConfidanceCPUModel();
        // Every line of the proc file, this may be wrong or unreliable
        List<String> lowConfidancemodel = GetLowConfidanceCPUModel();

        // Keys are tried in sorted order; every key is checked against the high confidence data
        // before any key is checked against the low confidence data
        for(String CPUName : cpuMapper.keySet()){

            // A high confidence hit on any key wins over a low confidence hit on an earlier key.
            for(String data : highConfidancemodel){

                if (data.contains(CPUName))
                {
                    // This is set before instantiation, so it keeps 90 even when
                    // GetICPUInfoInstance returns null.
                    ConfidenceLevel = 90;
                    return GetICPUInfoInstance(cpuMapper.get(CPUName));
                }

            }
        }
        for(String CPUName : cpuMapper.keySet()){

            // Every line of cpuinfo is searched here, including fields unrelated to the chip name,
            // so a key can match digits by chance; hence the lower level.
            for(String data : lowConfidancemodel){

                if (data.contains(CPUName))
                {
                    ConfidenceLevel = 60;
                    return GetICPUInfoInstance(cpuMapper.get(CPUName));
                }

            }
        }
        return null;
    }


}
