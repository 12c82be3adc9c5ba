package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for GCM's task service (play-services-gcm), which no registry serves: only the base
 * type that the job queue's GCM scheduler service extends; no task is ever given to it.
 */
public abstract class GcmTaskService extends Service {
    public abstract int onRunTask(TaskParams params);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
