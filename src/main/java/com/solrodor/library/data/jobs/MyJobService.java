/*
 * Lets the framework JobScheduler service wake the job queue by handing it the ContentJobManager
 * taken from this service's own ObjectGraph.
 */
package com.solrodor.library.data.jobs;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.solrodor.library.ObjectGraph;

public class MyJobService extends FrameworkJobSchedulerService {

    private ObjectGraph objectGraph = new ObjectGraph();

    @Override
    protected JobManager getJobManager() {
        return objectGraph.getInstance(ContentJobManager.class);
    }
}
