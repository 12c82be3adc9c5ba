package tv.melsadex.sdk.adContent;

import android.util.SparseArray;

/** Holds the ad contents by id, so that the SDK's screens can find the one their intent names. */
public class AdContentRegistry {

    private static final AdContentRegistry instance = new AdContentRegistry();

    private final SparseArray<AdContent> contents = new SparseArray<>();
    private int nextId = 1;

    public static AdContentRegistry getInstance() {
        return instance;
    }

    public synchronized int register(AdContent content) {
        int id = nextId++;
        contents.put(id, content);
        content.setAdContentId(id);
        return id;
    }

    public synchronized AdContent get(int id) {
        return contents.get(id);
    }
}
