package com.zalrarex.nini.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zalrarex.nini.R;

/**
 * Runs when a reminder's alarm goes off and posts its text (extra "text") as a notification,
 * one per reminder (extra "id").
 */
public class AlarmReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 on a notification needs a channel; creating it again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getResources().getString(R.string.reminder_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.pic_trimester1)
                .setContentTitle(context.getResources().getString(R.string.reminder_title))
                .setContentText(intent.getStringExtra("text"))
                .setAutoCancel(true);
        manager.notify(intent.getIntExtra("id", 0), builder.build());
    }
}
