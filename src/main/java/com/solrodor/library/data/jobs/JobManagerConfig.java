/*
 * Builds the job queue Configuration for the content jobs. It sets one consumer thread kept alive
 * for two minutes at a fixed thread priority, resets job delays on restart, and chooses a system
 * scheduler service according to the platform level.
 */
package com.solrodor.library.data.jobs;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.google.android.gms.common.GoogleApiAvailability;
import app.logging.AppLogger;

import java.util.concurrent.TimeUnit;

public class JobManagerConfig {

    public Configuration build(Context context) {
        Configuration.Builder configBuilder = getConfigBuilder(context);
        return configBuilder.build();
    }

    protected Configuration.Builder getConfigBuilder(Context context) {
        // With minimum and maximum consumers both set to one, jobs run one at a time. The
        // keep-alive converts two minutes to 120 seconds.
        Configuration.Builder builder = new Configuration.Builder(context)
                                                         .minConsumerCount(1)
                                                         .maxConsumerCount(1)
                                                         .resetDelaysOnRestart()
                                                         .loadFactor(1)
                                                         .consumerKeepAlive((int) TimeUnit.MINUTES.toSeconds(2))
                                                         .consumerThreadPriority(CONSUMER_THREAD_PRIORITY);
        // API 21 and later use the framework JobScheduler through MyJobService. Older devices use
        // the GCM scheduler through MyGcmJobService only when Play services reports success, which
        // is result 0. If neither case holds, no scheduler is set.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.scheduler(
                    FrameworkJobSchedulerService.createSchedulerFor(context, MyJobService.class)
                    , false
            );
        } else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            builder.scheduler(
                    GcmJobSchedulerService.createSchedulerFor(context, MyGcmJobService.class)
                    , false
            );
        }

        return builder;
    }

    private static final boolean        DEBUG_JOB_PRIORITY_QUEUE = false;
    /**
     * Passed unchanged to consumerThreadPriority above.
     */
    private static final int            CONSUMER_THREAD_PRIORITY = 4;

    /**
     * Sends the queue's log output to AppLogger, building each message with String.format, so text
     * must be a format string that matches its args.
     */
    private static void addCustomLogger(Configuration.Builder builder) {
        builder.customLogger(new CustomLogger() {

            private static final String TAG = "JOBS";

            @Override
            public boolean isDebugEnabled() {
                // Debug output is always reported as enabled, so every d call is formatted and
                // logged.
                return true;
            }

            @Override
            public void d(String text, Object... args) {
                AppLogger.i(String.format(text, args));
            }

            @Override
            public void e(Throwable t, String text, Object... args) {
                // Only the variant that takes a throwable goes to the Android Log with the JOBS
                // tag, which keeps the stack trace.
                Log.e(TAG, String.format(text, args), t);
            }

            @Override
            public void e(String text, Object... args) {
                AppLogger.e(String.format(text, args));
            }

            @Override
            public void v(String text, Object... args) {
                AppLogger.v(String.format(text, args));
            }
        });
    }
}
