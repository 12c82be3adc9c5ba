package com.valsalor.dvsdk.managers;

import android.view.View;

import com.valsalor.dvsdk.threads.ViewabilityThread;
import com.valsalor.dvsdk.utils.FlowStateDefinition;

public interface FlowManager {
    void adImpression();

    void complete(String additionalParams);

    void durationChange();

    void firstQuartile(String additionalParams);

    BucketsManager getBucketsManager();

    FlowStateDefinition getStatus();

    void linearChange();

    void load(String additionalParams);

    void midpoint(String additionalParams);

    void mute(String additionalParams);

    void paused(String additionalParams);

    void resumed();

    void setBucketsManager(BucketsManager bucketsManager);

    void setViewabilityThread(ViewabilityThread viewabilityThread);

    void start(View view, String additionalParams);

    void stop();

    void thirdQuartile(String additionalParams);

    void volumeChange();
}
