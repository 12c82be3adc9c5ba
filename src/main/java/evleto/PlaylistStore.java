/*
 * Keeps the host reference, a list of source sets that starts empty and the current set, which is
 * null until assigned.
 */
package evleto;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistStore {

    public final com.longtailvideo.jwplayer.f.g_2 host;
    public SourceSet current;
    final List<SourceSet> items;

    public PlaylistStore(com.longtailvideo.jwplayer.f.g_2 host) {
        this.items = new ArrayList<>();
        this.host = host;
    }
}
