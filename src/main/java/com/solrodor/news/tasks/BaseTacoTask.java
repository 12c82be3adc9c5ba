package com.solrodor.news.tasks;

import android.os.AsyncTask;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.data.Taco;

import java.util.concurrent.ExecutionException;

/**
 * Loads the taco of the key it is given from the store, off the main thread.
 */
public abstract class BaseTacoTask extends AsyncTask<String, Void, Taco> {
    private final ObjectGraph objectGraph;

    public BaseTacoTask(ObjectGraph objectGraph) {
        this.objectGraph = objectGraph;
    }

    @Override
    protected Taco doInBackground(String... tacoKeys) {
        try {
            return objectGraph.getInstance(TacoObjectDataStore.class).getObject(tacoKeys[0]);
        } catch (ExecutionException e) {
            throw new IllegalStateException("No taco " + tacoKeys[0], e);
        }
    }
}
