/*
 * Static helpers for locale and country queries, the device advertising ID, and opening URLs or
 * alert dialogs on the game activity. Advertising-ID state lives in static fields: ActivityGame's
 * ad callbacks either set and persist it or restore the last persisted copy, and the getters read
 * whatever is current. URL and alert helpers reach the UI through ActivityGame.GetActivity, so
 * they need the activity to exist.
 */
package com.calvotor.sonicboomandroid.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import hardlight.hlcore.HLOutput;

import java.util.Locale;

public final class HLUtils {
    /**
     * Values are distinct powers of two, though GetCurrentLocale returns exactly one of them.
     */
    public static final int LOCALE_OTHER = 1;
    public static final int LOCALE_US = 2;
    public static final int LOCALE_JAPAN = 8;
    public static final int LOCALE_KOREA = 16;
    public static final int LOCALE_CHINA = 32;

    /**
     * Matches the default locale exactly against fixed constants: ja_JP or plain ja gives
     * LOCALE_JAPAN, zh_CN, zh or zh_TW gives LOCALE_CHINA, but en_GB or ko_KP fall through to
     * LOCALE_OTHER because only whole-locale equality is tested.
     */
    public static int GetCurrentLocale() {
        int returnedLocale = LOCALE_OTHER;
        Locale currentLocale = Locale.getDefault();

        if (currentLocale.equals(Locale.US))
            returnedLocale = LOCALE_US;
        else if (currentLocale.equals(Locale.JAPAN) || currentLocale.equals(Locale.JAPANESE))
            returnedLocale = LOCALE_JAPAN;
        else if (currentLocale.equals(Locale.KOREA) || currentLocale.equals(Locale.KOREAN))
            returnedLocale = LOCALE_KOREA;
        else if (currentLocale.equals(Locale.CHINA) || currentLocale.equals(Locale.CHINESE)
                || currentLocale.equals(Locale.TAIWAN) || currentLocale.equals(Locale.TRADITIONAL_CHINESE))
            returnedLocale = LOCALE_CHINA;

        return returnedLocale;
    }

    public static String GetCurrentLocaleString() {
        Locale currentLocale = Locale.getDefault();
        // Language and country joined by an underscore, e.g. en_US, or just en when no country is
        // set.
        return currentLocale.toString();
    }

    public static String GetCurrentLanguageCode() {
        Locale currentLocale = Locale.getDefault();
        return currentLocale.getLanguage();
    }

    public static String GetISOLocale_TwoDigit() {
        Locale currentLocale = Locale.getDefault();
        try {
            // Two-letter country code such as US, or an empty string when the locale has no
            // country.
            return currentLocale.getCountry();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Case-sensitive linear scan of the two-letter ISO 3166 codes: US passes, us and USA fail, and
     * null fails since no entry equals it.
     */
    public static boolean IsCountryValid(String countryCode) {
        String[] countries = Locale.getISOCountries();
        for (String country : countries) {
            if (country.equals(countryCode))
                return true;
        }
        return false;
    }

    /*****************************************************************************************************************/
    /* Advertising ID                                                                                                */
    /*****************************************************************************************************************/
    private static final String AD_ID_FAILURE = "idnotsupported";
    private static final String AD_ID_PREFS_KEY = "advertising_id_key";
    private static final String AD_LAT_PREFS_KEY = "advertising_lat_key";
    /**
     * Holds the failure constant until SetAdvertisingID or RestoreAdvertisingID assigns a value;
     * DeviceIdReady tests against it.
     */
    private static String m_advertisingID = AD_ID_FAILURE;
    private static boolean m_limitAdTracking = true;
    private static boolean m_hasConnection;

    /**
     * Updates memory and persists both values with a synchronous commit, so RestoreAdvertisingID
     * can recover them on a later launch when lookup fails.
     */
    public static void SetAdvertisingID(String id, boolean lat) {
        HLOutput.Log("HL_GENERAL", "DeviceID = " + id);
        m_advertisingID = id;
        m_limitAdTracking = lat;
        SharedPreferences prefs = ActivityGame.GetPreferences();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(AD_ID_PREFS_KEY, m_advertisingID);
        edit.putBoolean(AD_LAT_PREFS_KEY, m_limitAdTracking);
        edit.commit();
    }

    public static void RestoreAdvertisingID() {
        SharedPreferences prefs = ActivityGame.GetPreferences();

        // With no saved ID the current values stay as they are, which on a fresh install means the
        // failure constant and limited tracking.
        if (prefs.contains(AD_ID_PREFS_KEY)) {
            m_advertisingID = prefs.getString(AD_ID_PREFS_KEY, AD_ID_FAILURE);
            m_limitAdTracking= prefs.getBoolean(AD_LAT_PREFS_KEY, true);
            HLOutput.Log("HL_GENERAL", "Restored advertising ID from prefs, ID = " + m_advertisingID);
        } else {
            HLOutput.LogError("HL_GENERAL", "Failed to restore advertising ID, using defaults.");
        }
    }

    public static boolean DeviceIdReady() {
        // False while the field still holds the failure constant object it started with.
        return m_advertisingID != AD_ID_FAILURE;
    }

    public static boolean GetDeviceLAT() {
        return m_limitAdTracking;
    }

    public static String GetDeviceAdId() {
        return m_advertisingID;
    }
    /*****************************************************************************************************************/
    /* OpenAppUrl                                                                                                */
    /*****************************************************************************************************************/
    public static boolean OpenAppUrl(String appStoreUrl) {
        try {
            // Any failure, such as no app able to handle the URI, is logged and reported as false
            // instead of thrown.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUrl));
            ActivityGame.GetActivity().startActivity(intent);
            return true;
        } catch (Exception e) {
            HLOutput.LogError("HL_GENERAL", "Failed to OpenURL - " + e.getMessage());
            return false;
        }
    }

    /*****************************************************************************************************************/
    /* Alerts and URLs                                                                                               */
    /*****************************************************************************************************************/
        public static void AlertWindow(final String title, final String message, final String btnText){
            // Dialogs must be built and shown on the UI thread, so the work is posted there and
            // this method returns before the dialog appears.
            ActivityGame.GetActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityGame.GetActivity());
                    alertDialog.setTitle(title);
                    alertDialog.setMessage(message);
                    // The single button only dismisses the dialog; nothing is reported back to the
                    // caller.
                    alertDialog.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }
            });
        }

        /**
         * Same as OpenAppUrl except failure is only logged, with no result returned.
         */
        public static void OpenURL(String url){
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ActivityGame.GetActivity().startActivity(intent);
            }
            catch(Exception e){
                HLOutput.LogError("HL_GENERAL", "Failed to OpenURL - " + e.getMessage());
            }
        }
}
