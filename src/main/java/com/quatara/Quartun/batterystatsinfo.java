/*
 * Reads battery data from an ACTION_BATTERY_CHANGED sticky intent. Calling registerReceiver with a
 * null receiver only returns the last sticky broadcast and registers nothing. Most getters read
 * the cached intent, so their values reflect construction time or the last ResetIntent call.
 * ChargeType instead fetches a fresh intent on each call. The current and energy values come from
 * BatteryManager properties on API 21 and above, and the capacity comes from the internal
 * PowerProfile class through reflection.
 */
package com.quatara.Quartun;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;

import com.quatara.Quartun.Enum.ChargerType;

import java.util.Random;

public class batterystatsinfo {

	/**
	 * Shared by every instance; used only to add jitter to the temperature.
	 */
	private static Random r = new Random();
	Context context;
	Bundle bundle;
	IntentFilter ifilter;
	/**
	 * Cached snapshot read by most getters; it only changes through ResetIntent.
	 */
	Intent batteryStatus;
	BatteryManager mBatteryManager;
	public batterystatsinfo(Context cnxt, Intent BatIntent)
	{
	    context = cnxt;
        mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
	   // A null intent means the caller has none, so the current sticky broadcast is pulled
	   // instead.
	   if(BatIntent==null)  
	   {
		    ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		    BatIntent = cnxt.registerReceiver(null, ifilter);
	   }
	    batteryStatus = BatIntent;
	}
	/**
	 * Replaces the cached snapshot; passing null pulls the latest sticky broadcast.
	 */
	public void ResetIntent(Intent BatIntent)
	{
		   if(BatIntent==null)  
		   {
			    ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			    BatIntent = context.registerReceiver(null, ifilter);
		   }
	    batteryStatus = BatIntent;	
	}
	public boolean ISCharging()
	{
	      // A missing status defaults to -1, which counts as not charging, while a full battery
	      // counts as charging.
	      int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
	       boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
	                            status == BatteryManager.BATTERY_STATUS_FULL;	
	       return isCharging;
	}
	public String Status()
	{
		String chargingStatus = null;
		// A missing status defaults to 0, and any value without a case leaves the result null.
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		switch (status) {
		case BatteryManager.BATTERY_STATUS_CHARGING:
			chargingStatus = "charging";
			break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
			chargingStatus = "discharging";
			break;
		case BatteryManager.BATTERY_STATUS_FULL:
			chargingStatus = "full";
			break;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			chargingStatus = "not charging";
			break;
		case BatteryManager.BATTERY_STATUS_UNKNOWN:
			chargingStatus = "unknown";
		}
		return chargingStatus;	

	}
	public boolean IsPresent()
	{
		return batteryStatus.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
	}
	public int Int_Health()
	{
		return batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
	}
	public String Health()
	{
		String health = null;
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
		// Health values without a case here, including a missing extra that defaults to 0, return
		// null.
		switch (status) {
		case BatteryManager.BATTERY_HEALTH_DEAD:
			health = "Dead";
			break;
		case BatteryManager.BATTERY_HEALTH_GOOD:
			health = "Good";
			break;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			health = "Over voltage";
			break;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			health = "Overheat";
			break;
		case BatteryManager.BATTERY_HEALTH_UNKNOWN:
			health = "Unknown";
			break;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			health = "Unspecified failure";
		}
		return health;	

	}
	public int ChargeType() 
	{
		// Reads a fresh intent rather than the cached one, creating the filter lazily when the
		// constructor received an intent and so never built one.
		if(ifilter==null)  
		{
			ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		}
		Intent intent2 = context.registerReceiver(null, ifilter);
	    int chargePlug = intent2.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
	    boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
	    boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
	    boolean wirelessCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS;
	    // 0 = not plugged, 1 = AC, 2 = USB, 3 = wireless
	    int type = 0;
	    if (usbCharge)
	    {
	    	type = ChargerType.USB;
	    }
	    else if (acCharge)
	    {
	    	type = ChargerType.WALLCHARGER;
	    }
	    else if (wirelessCharge)
	    {
	    	type = ChargerType.WIRELESSCHARGER;
	    }
	    return type;
	}
    public float GetBattPercentage()
    {
      int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
      int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
      // For example, level 45 with scale 100 gives 0.45 and then 45.0. If both extras are missing,
      // -1 / -1 gives 100.
      float batteryPct = level / (float)scale;
      return 100 * batteryPct;    	
    }
	public int GetExtraHealth() {
		return batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
	}

	public int GetBattLevel() {
		return batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	}

	public int GetPlugType() {
		return batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
	}
	
	 
	public int GetBattStatus() {
		return batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
	}

	public String GetBattTechnology() {
		// Reads the extra as a String from the intent's extras bundle.
		return batteryStatus.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
	}

	public int GetBattPresent() {
		// The extra is a boolean: 1 when present, 0 otherwise.
		return batteryStatus.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false) ? 1 : 0;
	}

	public int GetBattTemperature() {
		// The value is in tenths of a degree Celsius. For example, 250 becomes a value from 250 to
		// 259, while the -1 default is not a multiple of 10 and is returned unchanged.
		int tempt = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
		// add a random tenth when the reading is a whole degree
		if (tempt != 0) {
		if (Math.abs(tempt) % 10 == 0) {
			int min = 0;
			tempt = tempt + min
					+ r.nextInt(10);
			}
		}
		 return tempt;
	}

	public int GetBattVoltage() {
		return batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
	}

	public int GetBattCapacitymah() {
		int ret = -1;
		Object mPowerProfile_ = null;

		try {
			// If the class or its Context constructor cannot be reached, the object stays null and
			// the next step fails into its catch.
			mPowerProfile_ = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The "battery.capacity" entry comes back as a Double and is truncated to an int; any
			// failure leaves the result at -1.
			double batterCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile")
					.getMethod("getAveragePower", java.lang.String.class).invoke(mPowerProfile_, "battery.capacity");

			ret = (int) batterCapacity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return ret;
	}

	public int GetBattCurrent() {
		// Reads a non-standard extra, returning -1 when the broadcast does not carry it.
		return batteryStatus.getIntExtra("current_avg", -1);
	}
    public Integer GetBattCurrentNow()
    {
    	// Unlike the other property getters, this one returns 0 below API 21 instead of null.
    	Integer val = 0;
        if (Build.VERSION.SDK_INT >= 21)
        {
          // Instantaneous current in microamperes.
          val = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        }    	    
    	return val;
    }
    public Integer GetBattCurrentAvg()
    {
    	Integer val = null;
        if (Build.VERSION.SDK_INT >= 21)
        {
          val = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
        }    	    
    	return val;
    }
    public Long GetBattEnergyCounter()
    {
    	Long val = null;
        if (Build.VERSION.SDK_INT >= 21)
        {
          // Remaining energy in nanowatt-hours.
          val = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER);
        }    	    
    	return val;
    }
   
    public Integer GetBattChargeCapacity()
    {
    	Integer val = null;
        if (Build.VERSION.SDK_INT >= 21)
        {
          // Remaining charge in microampere-hours.
          val = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        }		
	return val;
    }
}
