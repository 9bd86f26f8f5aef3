/*
 * Checks HLHealthMonitor.GetHealthData. Start reads the battery from the sticky broadcast and
 * takes byte-count baselines, and the data is a comma-separated battery percentage, received bytes
 * and sent bytes.
 */
package hardlight.hlcore;

import android.content.Intent;
import android.os.BatteryManager;

import com.calvotor.sonicboomandroid.plugin.ActivityGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import static org.junit.Assert.assertEquals;

@RunWith( RobolectricTestRunner.class )
public class HLHealthMonitorTest
{
	@Test
	public void healthDataCountsFromStart()
	{
		StartWithBattery( 45, 50 );
		ShadowTrafficStats.setTotalRxBytes( 1500 );
		ShadowTrafficStats.setTotalTxBytes( 1300 );

		// 45 of 50 is 90 percent, 1500 minus the 1000 baseline is 500 received, and 1300 minus
		// 1000 is 300 sent.
		assertEquals( "90,500,300", HLHealthMonitor.GetHealthData() );
		HLHealthMonitor.Stop();
	}

	@Test
	public void missingScaleGivesNoBatteryPercentage()
	{
		StartWithBattery( 45, -1 );

		// With no scale there is no percentage, and the traffic has not moved since Start, so
		// every field is zero.
		assertEquals( "0,0,0", HLHealthMonitor.GetHealthData() );
	}

	private static void StartWithBattery( int level, int scale )
	{
		ActivityGame activity = Robolectric.buildActivity( ActivityGame.class ).create().get();
		Intent battery = new Intent( Intent.ACTION_BATTERY_CHANGED );
		battery.putExtra( BatteryManager.EXTRA_LEVEL, level );
		// A negative scale means the extra is left out altogether.
		if ( scale >= 0 )
		{
			battery.putExtra( BatteryManager.EXTRA_SCALE, scale );
		}
		activity.getApplicationContext().sendStickyBroadcast( battery );
		// These baselines are set before Start, so the data counts only the bytes moved after it.
		ShadowTrafficStats.setTotalRxBytes( 1000 );
		ShadowTrafficStats.setTotalTxBytes( 1000 );
		HLHealthMonitor.Start();
	}
}
