/*
 * Robolectric tests of HLUtils and the matching HLUnityCore bridges. They cover the locale
 * queries, country code checks, persisting and restoring the advertising ID, opening URLs and
 * one-button alert windows. setUp resets the static advertising ID fields before each test, and
 * tearDown puts back the default locale the tests change. The activity is created before the error
 * listener is registered, so start-up's registration errors stay out of m_errors.
 */
package com.calvotor.sonicboomandroid.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import hardlight.hlcore.HLOutput;
import hardlight.hlcore.HLUnityCore;
import hardlight.hlcore.ILogListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HLUtilsTest
{
    /**
     * The tests change the process-wide default locale, so the original is saved here to be put
     * back in tearDown.
     */
    private final Locale m_defaultLocale = Locale.getDefault();
    private final List<String> m_errors = new ArrayList<String>();
    private final ILogListener m_listener = (tag, message, throwable) -> m_errors.add(message);
    private ActivityGame m_activity;

    @Before
    public void setUp()
    {
        // The advertising ID's defaults, as before any set or restore.
        ReflectionHelpers.setStaticField(HLUtils.class, "m_advertisingID", "idnotsupported");
        ReflectionHelpers.setStaticField(HLUtils.class, "m_limitAdTracking", true);
        // This comes before the listener is registered, so the errors logged during start-up are
        // not counted. The restore test depends on that when it expects exactly one error.
        m_activity = Robolectric.buildActivity(ActivityGame.class).create().get();
        HLOutput.RegisterLogListener(m_listener);
    }

    @After
    public void tearDown()
    {
        HLOutput.UnregisterLogListener(m_listener);
        Locale.setDefault(m_defaultLocale);
    }

    @Test
    public void localeQueriesAnswerTheDefaultLocale()
    {
        Locale.setDefault(Locale.JAPAN);
        // Japanese in Japan maps to LOCALE_JAPAN.
        assertEquals(HLUtils.LOCALE_JAPAN, HLUtils.GetCurrentLocale());
        // The string queries give the full tag with an underscore, the language code and the
        // two-letter country code.
        assertEquals(Arrays.asList("ja_JP", "ja", "JP"), Arrays.asList(HLUtils.GetCurrentLocaleString(),
                HLUtils.GetCurrentLanguageCode(), HLUtils.GetISOLocale_TwoDigit()));
        // The engine bridges on HLUnityCore give the same three strings.
        assertEquals(Arrays.asList("ja_JP", "ja", "JP"), Arrays.asList(HLUnityCore.Unity_GetLocaleString(),
                HLUnityCore.Unity_GetLanguageCode(), HLUnityCore.Unity_GetISO2CountryCode()));

        // Japanese with no country still maps to LOCALE_JAPAN, but the two-letter country code is
        // then empty.
        Locale.setDefault(Locale.JAPANESE);
        assertEquals(HLUtils.LOCALE_JAPAN, HLUtils.GetCurrentLocale());
        assertEquals("", HLUtils.GetISOLocale_TwoDigit());
        Locale.setDefault(Locale.US);
        assertEquals(HLUtils.LOCALE_US, HLUtils.GetCurrentLocale());
        // Chinese in Taiwan falls under LOCALE_CHINA.
        Locale.setDefault(Locale.TAIWAN);
        assertEquals(HLUtils.LOCALE_CHINA, HLUtils.GetCurrentLocale());
        // English in the UK is neither of the mapped cases, so it gives LOCALE_OTHER.
        Locale.setDefault(Locale.UK);
        assertEquals(HLUtils.LOCALE_OTHER, HLUtils.GetCurrentLocale());
    }

    @Test
    public void countryCodesMatchExactly()
    {
        assertTrue(HLUtils.IsCountryValid("US"));
        // The match is case-sensitive, and null gives false instead of throwing.
        assertFalse(HLUtils.IsCountryValid("us"));
        assertFalse(HLUtils.IsCountryValid(null));
    }

    @Test
    public void advertisingIdIsPersistedAndRestored()
    {
        // Setting the ID also marks the device ID as ready.
        HLUtils.SetAdvertisingID("ad-1", false);
        assertTrue(HLUtils.DeviceIdReady());

        // Puts the statics back to their defaults, as a fresh process would have them, so that
        // only the restore can bring the values back.
        ReflectionHelpers.setStaticField(HLUtils.class, "m_advertisingID", "idnotsupported");
        ReflectionHelpers.setStaticField(HLUtils.class, "m_limitAdTracking", true);
        HLUtils.RestoreAdvertisingID();

        assertTrue(HLUtils.DeviceIdReady());
        assertEquals("ad-1", HLUtils.GetDeviceAdId());
        // The restored tracking flag is the false that was stored, not the default true.
        assertFalse(HLUtils.GetDeviceLAT());
    }

    @Test
    public void restoreWithNothingStoredKeepsTheDefaults()
    {
        // With nothing stored, restore keeps the defaults, leaves the ID not ready and logs one
        // error.
        HLUtils.RestoreAdvertisingID();

        assertFalse(HLUtils.DeviceIdReady());
        assertEquals("idnotsupported", HLUtils.GetDeviceAdId());
        assertTrue(HLUtils.GetDeviceLAT());
        assertEquals(Arrays.asList("Failed to restore advertising ID, using defaults."), m_errors);
    }

    @Test
    public void urlsOpenInAViewIntent()
    {
        assertTrue(HLUtils.OpenAppUrl("https://example.com/app"));
        // getNextStartedActivity takes the intent off the queue, so the next call reads the
        // following one.
        Intent app = shadowOf(m_activity).getNextStartedActivity();
        HLUtils.OpenURL("https://example.com/page");
        Intent page = shadowOf(m_activity).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("https://example.com/app", app.getDataString());
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/page", page.getDataString());
    }

    @Test
    public void urlThatCannotBeOpenedIsLogged()
    {
        // A null URL makes OpenAppUrl return false. It and OpenURL each log an error that begins
        // "Failed to OpenURL - ".
        assertFalse(HLUtils.OpenAppUrl(null));
        HLUtils.OpenURL(null);

        assertEquals(2, m_errors.size());
        assertTrue(m_errors.get(0).startsWith("Failed to OpenURL - "));
        assertTrue(m_errors.get(1).startsWith("Failed to OpenURL - "));
    }

    @Test
    public void alertWindowsShowOneButtonThatDismisses()
    {
        HLUtils.AlertWindow("Title", "Message", "OK");
        AssertAlertShownAndDismissed();

        HLUnityCore.AlertWindow("Title", "Message", "OK");
        AssertAlertShownAndDismissed();
    }

    private static void AssertAlertShownAndDismissed()
    {
        // Runs the posted main-thread work so the dialog is actually shown before it is inspected.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Clicking the single positive button dismisses the dialog once the looper runs again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
