/*
 * Checks that a Boom device identifier is empty before any set, reads back after a set, marks
 * backup data as changed, and reads back at most 32 characters.
 */
package com.calvotor.sonicboomandroid.plugin;

import android.app.backup.BackupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoomDeviceIdentifierTest
{
    private static final String IDENTIFIER = "0123456789abcdef0123456789abcdef";

    @Test
    public void setIsReadBackAndToldToTheBackupService()
    {
        Robolectric.buildActivity(ActivityGame.class).create();
        // Before any set, the identifier reads as an empty string.
        assertEquals("", BoomDeviceIdentifier.GetBoomDeviceIdentifier());

        assertTrue(BoomDeviceIdentifier.SetBoomDeviceIdentifier(IDENTIFIER));

        assertEquals(IDENTIFIER, BoomDeviceIdentifier.GetBoomDeviceIdentifier());
        // The set also tells the backup service that the data has changed.
        assertTrue(shadowOf(new BackupManager(ActivityGame.GetAppContext())).isDataChanged());
    }

    @Test
    public void getReadsAtMost32Chars()
    {
        Robolectric.buildActivity(ActivityGame.class).create();

        BoomDeviceIdentifier.SetBoomDeviceIdentifier(IDENTIFIER + "-extra");
        // IDENTIFIER is 32 characters, so the extra "-extra" suffix is cut off when the value is
        // read.
        assertEquals(IDENTIFIER, BoomDeviceIdentifier.GetBoomDeviceIdentifier());

        BoomDeviceIdentifier.SetBoomDeviceIdentifier("short");
        // A value shorter than 32 characters comes back whole.
        assertEquals("short", BoomDeviceIdentifier.GetBoomDeviceIdentifier());
    }
}
