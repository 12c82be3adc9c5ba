/*
 * Reads and writes one license string in the app's private shared preferences. Reads return an
 * empty string when nothing is stored, and writes of a null or empty value are skipped, so
 * setLicense cannot clear a stored license.
 */
package app.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LicenseStore {

    public String getLicense(Context appContext) {
        SharedPreferences prefs = appContext.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE);
        String key = prefs.getString("jw-license", "");
        return !TextUtils.isEmpty(key) ? key : "";
    }

    public void setLicense(Context appContext, String license){
        if(!TextUtils.isEmpty(license)){
            appContext.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("jw-license", license)
                    .apply();
        }
    }

}
