package com.elnotec.sdk.push;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

/** Stores the app version that the kept push registration belongs to. */
public class GcmHelper$1 extends AsyncTask<Void, Void, Void> {
    private final Context context;

    public GcmHelper$1(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("ELNOTEC_REGISTRATION_VERSION", version).apply();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}
