/*
 * Robolectric tests of ActivityGame that check start-up behind the refused licence check, the two
 * first-run flags, lifecycle forwarding to modules in the order they were added, claiming of
 * activity results, registration by class name, and the age gate on the social platform. The tests
 * share two pieces of state. RecordingModule.s_events is static and is cleared before each test.
 * HLOutput error listeners are registered in setUp and removed in tearDown, so each test sees only
 * its own error messages.
 */
package com.calvotor.sonicboomandroid.plugin;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.calvotor.googleplugin.social.GPGPlatform;
import com.calvotor.sonicboomandroid.plugin.notifications.HLNotificationInterface;

import hardlight.hlcore.ActivityModuleBase;
import hardlight.hlcore.HLOutput;
import hardlight.hlcore.HLUnityCore;
import hardlight.hlcore.ILogListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityGameTest
{
    /** A module registered by name that records each callback it hears. */
    public static class RecordingModule extends ActivityModuleBase
    {
        /**
         * The list is static because the modules are built from a class name, so the test never
         * holds an instance to read from.
         */
        static final List<String> s_events = new ArrayList<String>();

        void Record(String callback)
        {
            // getSimpleName takes the runtime class, so the inherited Record writes
            // "ClaimingModule.x" for the subclass and "RecordingModule.x" for the base.
            s_events.add(getClass().getSimpleName() + "." + callback);
        }

        @Override public void onCreate(Bundle savedInstanceState) { Record("onCreate"); }
        @Override public void onStart() { Record("onStart"); }
        @Override public void onRestart() { Record("onRestart"); }
        @Override public void onResume() { Record("onResume"); }
        @Override public void onPause() { Record("onPause"); }
        @Override public void onStop() { Record("onStop"); }
        @Override public void onDestroy() { Record("onDestroy"); }
        @Override public void onBackPressed() { Record("onBackPressed"); }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data)
        {
            Record("onActivityResult");
            // Returning false lets the result pass on to the next module.
            return false;
        }
    }

    /** Claims every activity result it hears. */
    public static class ClaimingModule extends RecordingModule
    {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data)
        {
            // The result is recorded before it is claimed, so the list shows the claiming module
            // heard it.
            super.onActivityResult(requestCode, resultCode, data);
            return true;
        }
    }

    private final List<String> m_errors = new ArrayList<String>();
    /**
     * Keeps only the message text of each error HLOutput reports.
     */
    private final ILogListener m_listener = (tag, message, throwable) -> m_errors.add(message);

    @Before
    public void setUp()
    {
        RecordingModule.s_events.clear();
        // A development build makes HLOutput write to the Android log, which Logged reads back
        // through ShadowLog.
        HLOutput.SetDevelopmentBuild(true);
        HLOutput.RegisterLogListener(m_listener);
    }

    @After
    public void tearDown()
    {
        // The listener is registered through a static call, so it is removed here to keep later
        // tests' errors out of this list.
        HLOutput.UnregisterLogListener(m_listener);
    }

    @Test
    public void startUpRunsBehindTheRefusedLicenceCheck()
    {
        // Only create is driven, and the activity is already finishing once the licence check
        // refuses. Even so, the start-up steps checked below have run.
        ActivityGame activity = Robolectric.buildActivity(ActivityGame.class).create().get();

        assertTrue(activity.isFinishing());
        assertSame(activity, HLUnityCore.Instance().GetActivity());
        // In this build four named modules fail to register, and each failure is logged once, in
        // this order.
        assertEquals(Arrays.asList(
                "Exception registering HLUnityModule: com.hardlight.hladvertisement.HLAdvertisement",
                "Exception registering HLUnityModule: hardlight.hlcrashreport.HLCrashReport",
                "Exception registering HLUnityModule: hardlight.hlnotifications.HLNotifications",
                "Exception registering HLUnityModule: hardlight.hlwebview.HLWebView"), m_errors);
        // Start-up writes the "firstrun" key into ActivityGame's preferences.
        assertTrue(ActivityGame.GetPreferences().contains("firstrun"));
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // Start-up creates the game's notification channel.
        assertNotNull(notifications.getNotificationChannel(HLNotificationInterface.CHANNEL_ID));
        // Start-up sets the keep-screen-on flag on the window.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void bothFirstRunFlagsHoldOnlyOnTheFirstLaunch()
    {
        // On the first launch nothing is stored yet, so both the core flag and the logged line
        // report true.
        Robolectric.buildActivity(ActivityGame.class).create();
        assertTrue(HLUnityCore.Instance().IsFirstRun());
        assertTrue(Logged("First run = true"));

        // The log is cleared so the next check cannot match the line from the first launch.
        ShadowLog.clear();
        // A second activity finds the stored key, so both flags now report false.
        Robolectric.buildActivity(ActivityGame.class).create();
        assertFalse(HLUnityCore.Instance().IsFirstRun());
        assertTrue(Logged("First run = false"));
    }

    @Test
    public void modulesHearEachCallbackInTheOrderAdded()
    {
        ActivityController<ActivityGame> controller = Robolectric.buildActivity(ActivityGame.class);
        // Both modules are added before create, so they hear onCreate as well.
        controller.get().AddActivityModuleByName(RecordingModule.class.getName());
        controller.get().AddActivityModuleByName(ClaimingModule.class.getName());

        // Restarting from stopped delivers onRestart and then onStart, which is why onStart
        // appears twice in the expected list.
        controller.create().start().resume().pause().stop().restart();
        controller.get().onBackPressed();
        controller.destroy();

        List<String> expected = new ArrayList<String>();
        for (String callback : new String[] { "onCreate", "onStart", "onResume", "onPause", "onStop",
                "onRestart", "onStart", "onBackPressed", "onDestroy" })
        {
            expected.add("RecordingModule." + callback);
            expected.add("ClaimingModule." + callback);
        }
        // Every callback reaches RecordingModule and then ClaimingModule, in the order they were
        // added.
        assertEquals(expected, RecordingModule.s_events);
    }

    @Test
    public void firstModuleThatClaimsAResultConsumesIt()
    {
        ActivityController<ActivityGame> controller = Robolectric.buildActivity(ActivityGame.class);
        controller.get().AddActivityModuleByName(RecordingModule.class.getName());
        controller.get().AddActivityModuleByName(ClaimingModule.class.getName());
        // A second RecordingModule sits after the claiming module to show that delivery stops
        // there.
        controller.get().AddActivityModuleByName(RecordingModule.class.getName());
        controller.create();
        // Clears the create events so only the result deliveries are left.
        RecordingModule.s_events.clear();

        controller.get().onActivityResult(1, Activity.RESULT_OK, new Intent());

        // The third module never hears the result, because ClaimingModule returned true.
        assertEquals(Arrays.asList("RecordingModule.onActivityResult", "ClaimingModule.onActivityResult"),
                RecordingModule.s_events);
    }

    @Test
    public void moduleByNameIsRegisteredOrOnlyLogged()
    {
        ActivityController<ActivityGame> controller = Robolectric.buildActivity(ActivityGame.class);
        // A class that does not exist, and then one that exists but is not a module, are each
        // logged by name. Neither one stops create.
        controller.get().AddActivityModuleByName("com.example.MissingModule");
        controller.get().AddActivityModuleByName(String.class.getName());
        controller.create();
        assertTrue(m_errors.contains("Exception registering HLUnityModule: com.example.MissingModule"));
        assertTrue(m_errors.contains("Exception registering HLUnityModule: java.lang.String"));

        // A module added after create still hears the callbacks that follow.
        controller.get().AddActivityModuleByName(RecordingModule.class.getName());
        // The late module hears only the start that follows, not the earlier create.
        controller.start();
        assertEquals(Arrays.asList("RecordingModule.onStart"), RecordingModule.s_events);
    }

    @Test
    public void ageGateStartsOrBlocksOnlyTheSocialPlatform()
    {
        Robolectric.buildActivity(ActivityGame.class).create();

        // A null name and the "Ads" name both leave the social platform absent.
        ActivityGame.UpdateAgeGatedServiceStatus(null, false);
        ActivityGame.UpdateAgeGatedServiceStatus("Ads", false);
        assertNull(SocialPlatform());

        // "Social" with false creates a GPGPlatform.
        ActivityGame.UpdateAgeGatedServiceStatus("Social", false);
        assertTrue(SocialPlatform() instanceof GPGPlatform);

        // "Social" with true blocks the platform, which signs it out and drops it again.
        ActivityGame.UpdateAgeGatedServiceStatus("Social", true);
        assertNull(SocialPlatform());
    }

    private static Object SocialPlatform()
    {
        // Reads the private field by reflection, since SocialManager has no getter for it.
        return ReflectionHelpers.getField(ActivityGame.GetSocialManager(), "m_platform");
    }

    private static boolean Logged(String message)
    {
        // Looks for an exact message under the HL_GENERAL tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HL_GENERAL"))
        {
            if (item.msg.equals(message))
            {
                return true;
            }
        }
        return false;
    }
}
