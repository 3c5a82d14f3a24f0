/*
 * Turns the daily alarm broadcast into a notification. It reads the alarm's id from the intent,
 * loads that alarm from the database through AlarmClockHelper, and fills the text with the stored
 * hour and minute.
 */
package com.quaviro.fangarden.bap.reciever;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaviro.fangarden.bap.R;
import com.quaviro.starapp.acthelper.AlarmClockHelper;
import com.quaviro.starapp.database.AlarmClockModel;

/**
 * Receives the daily broadcast of an alarm set by AlarmClockHelper and shows a notification naming
 * the alarm's time.
 */
public class AlarmClockReciever extends BroadcastReceiver {

    private static final String CHANNEL_ID = "alarm_clock";

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra(AlarmClockHelper.ALARM_ITEM_ID);
        AlarmClockModel alarm = new AlarmClockHelper(context).getAlarmClock(id);
        String title = context.getString(R.string.title_clock);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This runs on every broadcast, but Android keeps one channel per id, so later calls don't
        // add another channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notify_icon)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.alarm_clock_tip_content, alarm.getHour(), alarm.getMinute()))
                .setAutoCancel(true)
                .build();
        // The alarm's id is also the notification id. A repeat of the same alarm replaces its
        // earlier notice, while different alarms each keep their own.
        manager.notify(Integer.parseInt(id), notification);
    }
}
