package tv.melsadex.sdk.adContent;

import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * Holds the ad contents by id, so that the SDK's screens can find the one their intent names. A
 * content is held weakly: it stays only while its owner or a screen keeps it.
 */
public class AdContentRegistry {

    private static final AdContentRegistry instance = new AdContentRegistry();

    private final SparseArray<WeakReference<AdContent>> contents = new SparseArray<>();
    private int nextId = 1;

    public static AdContentRegistry getInstance() {
        return instance;
    }

    public synchronized int register(AdContent content) {
        int id = nextId++;
        contents.put(id, new WeakReference<>(content));
        content.setAdContentId(id);
        return id;
    }

    public synchronized AdContent get(int id) {
        WeakReference<AdContent> content = contents.get(id);
        return content == null ? null : content.get();
    }
}
