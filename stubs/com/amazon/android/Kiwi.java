package com.amazon.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Amazon Appstore client's activity hooks, which no registry serves. There is no
 * Appstore on this host, so the licence check asked for by onCreate always refuses: the refusal is
 * logged and the activity is finished. No result is ever claimed, and the other hooks have nothing
 * to tell.
 */
public final class Kiwi
{
    private static final String TAG = "Kiwi";

    public static void onCreate(Activity activity, boolean checkLicense)
    {
        if (checkLicense)
        {
            Log.e(TAG, "Licence check failed: no Appstore client on this device");
            activity.finish();
        }
    }

    public static void onStart(Activity activity)
    {
    }

    public static void onResume(Activity activity)
    {
    }

    public static void onPause(Activity activity)
    {
    }

    public static void onStop(Activity activity)
    {
    }

    public static void onDestroy(Activity activity)
    {
    }

    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        return false;
    }
}
