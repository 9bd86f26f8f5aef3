/*
 * Persists a device identifier in a private app file and reads it back, holding ActivityGame's
 * shared data lock around each operation. Both operations need the application context published
 * by ActivityGame, and report failure through an empty string or false rather than by throwing.
 */
package com.calvotor.sonicboomandroid.plugin;

import android.app.backup.BackupManager;
import android.content.Context;

import hardlight.hlcore.HLOutput;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class BoomDeviceIdentifier
{
    /**
     * Maximum characters returned by a read; a longer stored value comes back truncated, e.g. a
     * 40-character identifier yields its first 32.
     */
    private static final int DeviceIdentifierLength = 32;

    public static String GetBoomDeviceIdentifier()
    {
        try
        {
            synchronized (ActivityGame.GetDataLock())
            {
                Context ctx = GetContext();
                if (ctx == null){
                    return "";
                }

                FileInputStream fis = ctx.openFileInput("sonic_boom_device_identifier");
                InputStreamReader streamReader = new InputStreamReader(fis, "UTF-8");
                char[] contents = new char[DeviceIdentifierLength];
                // A single read fills at most 32 chars; on an empty file it returns -1, which
                // Math.max turns into an empty string.
                int length = streamReader.read(contents, 0, DeviceIdentifierLength);
                streamReader.close();
                return new String(contents, 0, Math.max(length, 0));
            }
        }catch (IOException ioe){
            // A missing file raises FileNotFoundException, an IOException, so a never-written
            // identifier reads as empty.
            HLOutput.LogError(String.format("GetBoomDeviceIdentifier %s", ioe.toString()));
            return "";
        }
    }

    public static boolean SetBoomDeviceIdentifier(String identifier)
    {
        try
        {
            synchronized (ActivityGame.GetDataLock())
            {
                Context ctx = GetContext();
                if (ctx == null) {
                    return false;
                }

                // MODE_PRIVATE replaces any previous contents rather than appending.
                FileOutputStream fos = ctx.openFileOutput("sonic_boom_device_identifier", Context.MODE_PRIVATE);
                OutputStreamWriter streamWriter = new OutputStreamWriter(fos, "UTF-8");
                streamWriter.write(identifier);
                streamWriter.flush();
                streamWriter.close();
                // Tells the backup service that app data changed so the new identifier can be
                // included in a later backup.
                new BackupManager(ctx).dataChanged();
                return true;
            }
        }catch(IOException ioe){
            HLOutput.LogError(String.format("SetBoomDeviceIdentifier %s", ioe.toString()));
            return false;
        }
    }

    private static Context GetContext(){
        Context ctx = ActivityGame.GetAppContext();
        if (ctx == null) {
            HLOutput.Log("HL_GENERAL", "Error getting the Context for the boom server identifier.");
        }
        return ctx;
    }
}
