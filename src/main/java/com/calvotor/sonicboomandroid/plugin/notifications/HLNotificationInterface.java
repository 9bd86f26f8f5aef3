package com.calvotor.sonicboomandroid.plugin.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Sets up the game's notification channel, so notifications posted for the game have one.
 */
public final class HLNotificationInterface
{
    public static final String CHANNEL_ID = "hl_game_notifications";
    public static final String CHANNEL_NAME = "Game notifications";

    public static void Initialize(Context context)
    {
        // Channels exist from API 26; earlier versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }
}
