/*
 * Keeps an idle flag in the prefetch configuration. Scheduling clears the flag and sets a wake-up
 * alarm some hours ahead; when that alarm fires, this receiver sets the flag again. Each change is
 * saved with savePrefetchConfiguration right after the flag is set, so the stored value follows
 * every switch.
 */
package com.solrodor.library.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.config.ConfigurationManager;

import java.util.Calendar;

public class IdleAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConfigurationManager configurationManager = new ObjectGraph().getInstance(ConfigurationManager.class);
        configurationManager.setIdleActivate(true);
        configurationManager.savePrefetchConfiguration();
    }

    public static void scheduleIdleAlarm(Context context) {
        ConfigurationManager configurationManager = new ObjectGraph().getInstance(ConfigurationManager.class);

        // Reset the idle state before scheduling the next alarm
        deactivateIdle();

        // Example: if getIdleHoursToOff() returns 6 at 14:00, the alarm is set for 20:00.
        // Calendar.add carries into the day field, so 22:00 plus 6 gives 04:00 the next day.
        int idleTime = configurationManager.getIdleHoursToOff();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, idleTime);
        scheduleAlarm(context, calendar.getTimeInMillis());
    }

    private static void deactivateIdle() {
        ConfigurationManager configurationManager = new ObjectGraph().getInstance(ConfigurationManager.class);
        configurationManager.setIdleActivate(false);
        configurationManager.savePrefetchConfiguration();
    }

    private static void scheduleAlarm(Context context, long time) {
        Intent intent = new Intent(context, IdleAlarmReceiver.class);
        // The same explicit intent and request code 100 match the same PendingIntent every time.
        // AlarmManager.set with a matching PendingIntent replaces the earlier alarm, so only one
        // idle alarm stays pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm goes off.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }
}
