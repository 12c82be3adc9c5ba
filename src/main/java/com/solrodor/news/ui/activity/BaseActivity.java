package com.solrodor.news.ui.activity;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.news.ui.view.transition.TransitionMode;

import rx.subscriptions.CompositeSubscription;

/**
 * The older app's screens: the data layer's object graph, the subscriptions that end with the
 * screen, and the bus, which delivers the screen's {@code @Subscribe} events while it is resumed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final ObjectGraph objectGraph = new ObjectGraph();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    /** Screens open photos with shared-element transitions where the platform has them (API 21). */
    public TransitionMode getTransitionMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? TransitionMode.SHARED_ELEMENTS : TransitionMode.NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MirrorBus.INSTANCE.getBus().register(this);
    }

    @Override
    protected void onPause() {
        MirrorBus.INSTANCE.getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }
}
