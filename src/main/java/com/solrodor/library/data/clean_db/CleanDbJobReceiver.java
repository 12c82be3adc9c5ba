package com.solrodor.library.data.clean_db;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.solrodor.library.AppDebug;
import com.solrodor.library.BootReceiver;

import app.logging.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This is the class is scheduling (configuring) {@link CleanDbJob }.
 *
 * <ul>
 * <li> Alarm is scheduled by {@link CleanDbAppInBackgroundScheduler} when app goes to the background</li>
 * <li> Alarm is going to be triggered after every 24h. See {@link #getCalendarAtMiddleOfNight()}</li>
 * <li> {@link BootReceiver} is enabled while the alarm is set</li>
 * <li> Job is going to be started as service {@link CleanDbIntentService}</li>
 * <li>After job is finished store timestamp for next run {@see {@link CleanDbIntentService.SharedPrefUtils#storeJobRunTimestamp(Context, long)}</li>
 * <li>Alarm is going to be cancelled after the job has finished</li>
 * </ul>
 */
public class CleanDbJobReceiver extends WakefulBroadcastReceiver {
    public static final int ALARM_MINUTES_CLOSE_BY = 10;
    public static final int ALARM_HOUR_IN_MIDDLE_OF_NIGHT = 4;

    private static final String TAG = CleanDbJobReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, CleanDbIntentService.class);
        startWakefulService(context, serviceIntent);
    }

    public static PendingIntent buildPendingIntent(Context context) {
        Intent intent = new Intent(context, CleanDbJobReceiver.class);
        // Request code 0 and the same intent give one shared PendingIntent, so setAlarm and
        // cancelAlarm act on the same alarm.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static void setAlarm(Context context, Calendar calendarAt) {
        if (AppDebug.isDebug()) {
            String alarmTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date(calendarAt.getTimeInMillis()));
            AppLogger.debug("Setting alarm for " + alarmTime);
        }

        // Clears any existing alarm first so only one schedule is ever active.
        cancelAlarm(context);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent sender = CleanDbJobReceiver.buildPendingIntent(context);

        // RTC does not wake the device; the inexact daily repeat lets the system batch the alarm
        // near the start time.
        am.setInexactRepeating(AlarmManager.RTC, calendarAt.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        // Enabled only while an alarm is set, so the boot receiver can restore it after a reboot;
        // cancelAlarm disables it again.
        enableBootReceiver(context);
    }

    public static void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(buildPendingIntent(context));
        disableBootReceiver(context);
    }

    public static void scheduleAlarm(Context context) {
        Calendar calendar;
        // More than 24h since the last run: start about 10 minutes from now; otherwise wait until
        // 04:00.
        if (CleanDbIntentService.jobRanMoreThan24hoursAgo(context)) {
            //Job did not run for more than 24h. Run as soon as possible.
            //Close by = 10 minutes from now.
            calendar = getCalendarCloseBy();
        } else {
            //Job is about to run pretty soon (within 24h). Run at middle of the night
            calendar = getCalendarAtMiddleOfNight();
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        setAlarm(context, calendar);
    }

    public static void scheduleAlarmIn(Context context, int calendarUnit, int calendarAmount) {
        Calendar calendar = getCalendarIn(calendarUnit, calendarAmount);
        setAlarm(context, calendar);
    }

    /**
     * @return Calendar set to today at {@value #ALARM_HOUR_IN_MIDDLE_OF_NIGHT}:00
     */
    public static Calendar getCalendarAtMiddleOfNight() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Today's date is kept, so if 04:00 has already passed the start time is in the past and
        // AlarmManager fires soon after; the daily repeat then follows from that time.
        calendar.set(Calendar.HOUR_OF_DAY, ALARM_HOUR_IN_MIDDLE_OF_NIGHT);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * @return Calendar that is just now + {@value #ALARM_MINUTES_CLOSE_BY} minutes
     */
    public static Calendar getCalendarCloseBy() {
        return getCalendarIn(Calendar.MINUTE, ALARM_MINUTES_CLOSE_BY);
    }

    /**
     * @param calendarUnit           example is {@link Calendar#MINUTE}
     * @param amountOfCalendarUnites whatever calendarUnit is it represents a number of calendar units
     * @return Calendar that if "now" plus amountOfCalendarUnites
     */
    public static Calendar getCalendarIn(int calendarUnit, int amountOfCalendarUnites) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar.add rolls over larger fields, e.g. 23:58 plus 5 minutes gives 00:03 the next
        // day.
        calendar.add(calendarUnit, amountOfCalendarUnites);
        return calendar;
    }

    private static void enableBootReceiver(Context context) {
        setBootReceiverEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static void disableBootReceiver(Context context) {
        setBootReceiverEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private static void setBootReceiverEnabled(Context context, int state) {
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        pm.setComponentEnabledSetting(receiver, state,
                PackageManager.DONT_KILL_APP);
    }
}
