package com.garrotor.advert.adattribution;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/** Arms the alarm that sends an action to VerveSupportReceiver after an interval. */
public final class AlarmScheduler {

    /** Cancels the previous alarm, arms the new one and gives its pending intent. */
    public static PendingIntent schedule(Context context, PendingIntent previous, long interval, String action, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (previous != null)
            alarmManager.cancel(previous);
        Intent intent = new Intent(context, VerveSupportReceiver.class).setAction(action);
        PendingIntent alarm = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, alarm);
        return alarm;
    }
}
