/*
 * Reports battery level and network traffic as a comma-separated string. Start must run first: it
 * stores the battery-status intent and baseline byte counters, which GetHealthData then reads.
 * With no Start, s_batteryStatus is null.
 */
package hardlight.hlcore;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.BatteryManager;

//////////////////////////////////////////////////////////
// Native Health Monitor
//////////////////////////////////////////////////////////
public final class HLHealthMonitor
{
	private static Intent s_batteryStatus;
	
	private static long s_initRxBytes;
	private static long s_initTxBytes;
	
	public static void Start()
	{
		// Get ourselves a battery status intent
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver for the sticky battery broadcast returns the current battery
		// intent without subscribing. That intent is a snapshot, so every later read sees the
		// level captured here.
		s_batteryStatus = HLUnityCore.Instance().GetAppContext().registerReceiver(null, filter);
		
		s_initRxBytes = TrafficStats.getTotalRxBytes();
		s_initTxBytes = TrafficStats.getTotalTxBytes();
	}
	
	//////////////////////////////////////////////////////////
	public static void Stop()
	{

	}

	//////////////////////////////////////////////////////////
	// Get latest health data
	//////////////////////////////////////////////////////////
	public static String GetHealthData()
	{
		int level = s_batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = s_batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		
		float batteryPct = 0;
		// A missing extra (-1) or a zero scale leaves the percentage at 0, which avoids dividing
		// by zero.
		if ( scale > 0 )
		{
			batteryPct = level / (float)scale;
		}
		
		// Example: level 45 with scale 100 gives 0.45, then 45.0, which the cast truncates to 45.
		batteryPct *= 100.0f;
		
		// The byte counts are measured from Start, so a result of "45,2048,512" means 2048 bytes
		// received and 512 sent since then.
		long downBytes = TrafficStats.getTotalRxBytes() - s_initRxBytes;
		long upBytes = TrafficStats.getTotalTxBytes() - s_initTxBytes;
		
		// Format a string with battery percentage and bytes received/sent since Start
		return String.format( "%d,%d,%d",
				(int)batteryPct, downBytes, upBytes );
		
	}
}
