/*
 * Hosts the comments list screen. It reads the article id from the launching intent and places a
 * CommentsListFragment for that id in the container. onCreate, onStart and onResume each record
 * timing with Firebase Performance's app start trace before calling the superclass.
 */
package com.alsazo.commenting.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.jaltevio.news.R;

public class CommentsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.alsazo.commenting.view.CommentsListActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trinity_mirror_activity_comments);

        Intent data = getIntent();
        // Null when the extra is absent; the value is passed to newInstance unchanged.
        String articleId = data.getStringExtra("extra_article_id");

        // Runs on every onCreate, including recreation, so a new fragment replaces any fragment
        // the system restored in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.trinity_mirror_comments_fragment_container, CommentsListFragment.newInstance(articleId))
                .commit();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.alsazo.commenting.view.CommentsListActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.alsazo.commenting.view.CommentsListActivity");
        super.onStart();
    }
}
