package app.registry;

import app.session.TrackedSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** The tracked sessions of the process, in the order they were added. */
public class SessionRegistry {

    private static final SessionRegistry INSTANCE = new SessionRegistry();

    private final ArrayList<TrackedSession> sessions = new ArrayList<>();

    public static SessionRegistry getInstance() {
        return INSTANCE;
    }

    public void add(TrackedSession session) {
        sessions.add(session);
    }

    public void remove(TrackedSession session) {
        sessions.remove(session);
    }

    public Collection<TrackedSession> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }
}
