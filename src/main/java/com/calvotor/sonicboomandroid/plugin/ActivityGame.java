/*
 * Main game activity that wires platform services into the Android lifecycle and exposes them
 * through static accessors. onCreate registers modules, runs the base creation, then publishes the
 * activity and application context in static fields that GetPreferences, GetSocialManager and the
 * billing and notification startup all read, so those accessors work only after onCreate. Each
 * lifecycle callback forwards to Kiwi first, then the base class, then the social manager.
 * Activity results pass through Kiwi, the social manager and the base class in turn, stopping at
 * the first that claims them.
 */
package com.calvotor.sonicboomandroid.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import com.amazon.android.Kiwi;
import com.calvotor.googleplugin.ads.HLAdsImplementation;
import com.calvotor.sharedplugin.ads.IAdsCallbacks;
import com.calvotor.sharedplugin.ads.IAdsInterface;
import com.calvotor.sonicboomandroid.plugin.notifications.HLNotificationInterface;
import com.calvotor.sonicboomandroid.plugin.social.SocialManager;
import com.calvotor.sonicboomandroid.plugin.store.HLStoreInterface;

import hardlight.hlcore.ActivityCore;
import hardlight.hlcore.ActivityModuleBase;
import hardlight.hlcore.HLOutput;
import hardlight.hlcore.HLUnityCore;

public final class ActivityGame
        extends ActivityCore
{
    /**
     * Set in onCreate and read by every static accessor; null until the activity has been created.
     */
    private static ActivityGame s_activity;
    private static Context s_appContext;
    /**
     * Shared monitor that BoomDeviceIdentifier holds while reading or writing its identifier file,
     * so its reads and writes don't interleave.
     */
    private static final Object s_dataLock = new Object();
    private static boolean s_firstRun = false;

    private SocialManager m_socialManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Kiwi.onCreate(this, true);
        AddActivityModule(new HLUnityCore());
        // getIdentifier returns 0 when no bool resource with this name exists, so the optional
        // modules load only in builds that don't define it; the resource's value is never read.
        if (getResources().getIdentifier("isAmazonFreetime", "bool", this.getPackageName()) == 0)
        {
            AddActivityModuleByName("com.hardlight.hladvertisement.HLAdvertisement");
            AddActivityModuleByName("hardlight.hlcrashreport.HLCrashReport");
            AddActivityModuleByName("hardlight.hlnotifications.HLNotifications");
            AddActivityModuleByName("hardlight.hlwebview.HLWebView");
        }
        super.onCreate(savedInstanceState);

        // set static ref to activity
        s_activity = this;
        // Assigned after super.onCreate but before GetPreferences and StartupBilling, both of
        // which read these static fields.
        s_appContext = getApplicationContext();

        m_socialManager = new SocialManager();

        // handle firstrun preference
        SharedPreferences prefs = GetPreferences();
        s_firstRun = false;
        // First launch finds no key, sets s_firstRun true and stores firstrun=false; every later
        // launch finds the key and leaves s_firstRun false.
        if (prefs.contains("firstrun") == false)
        {
            s_firstRun = true;
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("firstrun", false);
            edit.commit();
        }
        HLOutput.Log("HL_GENERAL", "First run = " + s_firstRun);

        StartupBilling();
        StartupServices();
        InitImmersiveMode();
    }

    public void AddActivityModuleByName(String moduleName)
    {
        try {
            // Loaded reflectively so a missing module only logs an error; the class needs a public
            // no-argument constructor and must extend ActivityModuleBase, otherwise the exception
            // is caught and the module skipped.
            Class moduleClass = Class.forName(moduleName);
            AddActivityModule((ActivityModuleBase)moduleClass.newInstance());
        }
        catch (Exception e){
            HLOutput.LogError("GamePlugin", "Exception registering HLUnityModule: " + moduleName, e);
        }
    }

    /**
     * Only the Social service name is acted on; any other name, or null, is ignored.
     */
    public static void UpdateAgeGatedServiceStatus(final String serviceName, boolean state)
    {
        if (serviceName == null)
        {
            return;
        }

        if (serviceName.equals("Social"))
        {
            SocialManager socialManager = GetSocialManager();
            if (socialManager == null)
            {
                return;
            }

            // true blocks the service, false (re)initialises it
            if (state)
            {
                socialManager.block();
            }
            else
            {
                socialManager.initialise(s_activity);
            }
        }
    }

    @Override
    protected void onStart()
    {
        Kiwi.onStart(this);
        super.onStart();

        m_socialManager.onStart();
    }

    @Override
    protected void onResume()
    {
        Kiwi.onResume(this);
        super.onResume();

        // The store is resumed every time the activity returns to the foreground.
        HLStoreInterface.Resume();

        m_socialManager.onResume();
    }

    @Override
    protected void onPause()
    {
        Kiwi.onPause(this);
        super.onPause();

        m_socialManager.onPause();
    }

    @Override
    protected void onStop()
    {
        Kiwi.onStop(this);
        super.onStop();

        m_socialManager.onStop();
    }

    @Override
    protected void onDestroy()
    {
        Kiwi.onDestroy(this);

        m_socialManager.onDestroy();

        // The store shuts down before super.onDestroy, which runs last.
        HLStoreInterface.ShutDown();

        super.onDestroy();
    }

    private void StartupBilling()
    {
        HLStoreInterface.initialiseBilling(s_activity);
    }

    private void StartupServices()
    {
        HLNotificationInterface.Initialize(s_appContext);

        // start advertising service initialisation
        IAdsInterface adsInterface = new HLAdsImplementation();
        // With the HLAdsImplementation shown, initialise has an empty body, so neither callback
        // runs and HLUtils keeps its default advertising ID and tracking flag.
        adsInterface.initialise(
            s_appContext,
            new IAdsCallbacks() {
                @Override
                public void Success(String adId, boolean limitAdTracking) {
                    // Persists the ID and tracking flag so a later failure can restore them.
                    HLUtils.SetAdvertisingID(adId, limitAdTracking);
                }

                @Override
                public void Failure(Exception e) {
                    HLOutput.LogError("HL_GENERAL", "Failed to get AdvertisingID " + e);
                    // Falls back to the last values persisted by Success, if any.
                    HLUtils.RestoreAdvertisingID();
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data)
    {
        // Each handler returns true when it consumed the result; the chain stops there so later
        // handlers don't also act on it.
        if (Kiwi.onActivityResult(this, requestCode, responseCode, data)){
            return;
        }

        HLOutput.Log("HL_GENERAL", "Activity result(" + requestCode + ", " + responseCode + ", " + data + ")");

        if (m_socialManager.onActivityResult(requestCode, responseCode, data))
        {
            return;
        }

        super.onActivityResult(requestCode, responseCode, data);
    }

    private void InitImmersiveMode(){
        // keep the screen on while the game is running
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static SharedPreferences GetPreferences()
    {
        // Preferences file named after the package and private to the app; needs onCreate to have
        // run, as it reads both static fields.
        return s_activity.getSharedPreferences(s_appContext.getPackageName(), Context.MODE_PRIVATE);
    }

    public static ActivityGame GetActivity()
    {
        return s_activity;
    }

    public static Context GetAppContext(){
        return s_appContext;
    }

    public static Object GetDataLock(){
        return s_dataLock;
    }

    public static SocialManager GetSocialManager(){
        return s_activity.m_socialManager;
    }
}
