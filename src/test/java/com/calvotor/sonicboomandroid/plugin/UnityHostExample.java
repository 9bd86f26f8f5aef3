/*
 * Drives a hosted ActivityGame through create, start and resume, then calls the store, core,
 * identifier, utility and age gate bridges in turn. It then supplies two things the system would
 * normally provide, a battery broadcast and a native library folder, before reading the health
 * data and the application checksum. Last, it pauses, stops and destroys the activity.
 */
package com.calvotor.sonicboomandroid.plugin;

import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;

import com.calvotor.sonicboomandroid.plugin.store.HLStoreInterface;

import hardlight.hlcore.HLHealthMonitor;
import hardlight.hlcore.HLOutput;
import hardlight.hlcore.HLUnityCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/**
 * The start: plays the engine's part. Robolectric hosts ActivityGame, and this calls the static
 * bridges as the engine's scripts would, printing one line per result. It asserts nothing.
 * Run it with: mvn -B -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
    @Test
    public void start() throws Exception
    {
        // Sends Android log output to standard output, so HLOutput lines appear in between the
        // printed results.
        ShadowLog.stream = System.out;
        // A development build makes HLOutput log at all.
        HLOutput.SetDevelopmentBuild(true);

        ActivityController<ActivityGame> controller = Robolectric.buildActivity(ActivityGame.class);
        ActivityGame activity = controller.create().start().resume().get();
        // The refused licence check leaves the activity finishing, yet the bridges below still
        // answer.
        print("activity finishing after licence check", activity.isFinishing());

        // Unity_Start comes before the product queries.
        HLStoreInterface.Unity_Start();
        for (String productId : new String[] { "coins_small", "coins_large" })
        {
            // The query returns a state ordinal, and the getters that follow read the details
            // cached by that query.
            print("Unity_GetProductInfo(" + productId + ")", HLStoreInterface.Unity_GetProductInfo(productId));
            print("  price", "'" + HLStoreInterface.Unity_GetProductInfoPrice() + "'");
            print("  currency", "'" + HLStoreInterface.Unity_GetProductInfoCurrencyCode() + "'");
            print("  name", "'" + HLStoreInterface.Unity_GetProductInfoName() + "'");
            print("  description", "'" + HLStoreInterface.Unity_GetProductInfoDesc() + "'");
        }

        print("Unity_GetLocaleString", HLUnityCore.Unity_GetLocaleString());
        print("Unity_IsTabletDevice", HLUnityCore.Unity_IsTabletDevice());
        print("Unity_GetPixelsFromNativeUnitDistance(10)", HLUnityCore.Unity_GetPixelsFromNativeUnitDistance(10));

        print("SetBoomDeviceIdentifier", BoomDeviceIdentifier.SetBoomDeviceIdentifier("0123456789abcdef0123456789abcdef"));
        print("GetBoomDeviceIdentifier", BoomDeviceIdentifier.GetBoomDeviceIdentifier());

        print("GetCurrentLocale", HLUtils.GetCurrentLocale());
        print("IsCountryValid(GB)", HLUtils.IsCountryValid("GB"));
        print("OpenAppUrl", HLUtils.OpenAppUrl("https://example.com/app"));
        HLUtils.AlertWindow("Notice", "Hello from the game", "OK");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("AlertWindow showing", dialog != null && dialog.isShowing());

        ActivityGame.UpdateAgeGatedServiceStatus("Social", false);
        print("UpdateAgeGatedServiceStatus(Social, false)", "done");

        // The system's part: the battery's sticky broadcast.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // A level of 45 on a scale of 50 is read as 90 percent, as HLHealthMonitorTest expects.
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 45);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 50);
        // The sticky broadcast is sent before Start, in the same order HLHealthMonitorTest uses.
        activity.getApplicationContext().sendStickyBroadcast(battery);
        HLHealthMonitor.Start();
        print("GetHealthData", HLHealthMonitor.GetHealthData());
        HLHealthMonitor.Stop();

        // The system's part: the native library folder, here a temporary one holding a file.
        File libDir = Files.createTempDirectory("lib").toFile();
        Files.write(new File(libDir, "libgame.so").toPath(), "native code".getBytes("UTF-8"));
        // Points the application's native library folder at the temporary folder, so the checksum
        // call finds one known file there.
        activity.getApplicationInfo().nativeLibraryDir = libDir.getPath();
        print("Unity_CalculateApplicationChecksum", HLUnityCore.Unity_CalculateApplicationChecksum());

        // Finishes the lifecycle so the activity's teardown runs.
        controller.pause().stop().destroy();
        print("activity destroyed", activity.isDestroyed());
    }

    private static void print(String call, Object result)
    {
        System.out.println("[engine] " + call + " = " + result);
    }
}
