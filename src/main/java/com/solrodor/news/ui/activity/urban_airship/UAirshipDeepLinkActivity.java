/*
 * Receives a deep-link intent, passes it to a helper and closes at once without showing content of
 * its own. onCreate attaches the helper and asks it whether the launching intent uses the
 * push-link URI scheme from resources. If it does, the last path segment of the intent's data URI
 * goes to the helper; both branches then finish the activity. The helper is detached in onDestroy,
 * so its lifetime matches the activity's, and start-up trace times are recorded in onCreate,
 * onStart and onResume.
 */
package com.solrodor.news.ui.activity.urban_airship;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.solrodor.news.R;

public class UAirshipDeepLinkActivity extends AppCompatActivity {

    private UAirshipDeepLinkHelper deepLinkHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.solrodor.news.ui.activity.urban_airship.UAirshipDeepLinkActivity");
        super.onCreate(savedInstanceState);

        deepLinkHelper = new UAirshipDeepLinkHelper();
        deepLinkHelper.attach(this);

        if (!deepLinkHelper.isDeepLink(getIntent(), getString(R.string.urban_airship_uri_schema))) {
            closeActivity();
        } else {
            deepLinkHelper.openDeepLink(getIntent().getData().getLastPathSegment());
            closeActivity();
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        deepLinkHelper.detach();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.solrodor.news.ui.activity.urban_airship.UAirshipDeepLinkActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solrodor.news.ui.activity.urban_airship.UAirshipDeepLinkActivity");
        super.onStart();
    }
}
