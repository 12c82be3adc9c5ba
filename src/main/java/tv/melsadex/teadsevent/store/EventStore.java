package tv.melsadex.teadsevent.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.melsadex.teadsevent.model.ScheduledEvent;
import tv.melsadex.teadsevent.utils.EventConfig;

/** The event pixels waiting to be sent, in SQLite. */
public class EventStore extends SQLiteOpenHelper {

    private static EventStore instance;
    private final Context context;

    private EventStore(Context context) {
        super(context, "melsadex_events.db", null, 1);
        this.context = context;
    }

    public static synchronized EventStore getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new EventStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, retry_count INTEGER NOT NULL, last_attempt INTEGER, next_attempt INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores a pixel, to be sent at once. */
    public long addEvent(String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("retry_count", 0);
        values.put("next_attempt", System.currentTimeMillis());
        return getWritableDatabase().insert("events", null, values);
    }

    /** The events whose next attempt is due. */
    public List<ScheduledEvent> getPendingEvents() {
        return query("next_attempt <= ?", new String[]{String.valueOf(System.currentTimeMillis())}, null);
    }

    public ScheduledEvent getEvent(long id) {
        List<ScheduledEvent> events = query("id = ?", new String[]{String.valueOf(id)}, null);
        return events.isEmpty() ? null : events.get(0);
    }

    /** The event to try first from now on. */
    public ScheduledEvent getNextEvent() {
        List<ScheduledEvent> events = query(null, null, "1");
        return events.isEmpty() ? null : events.get(0);
    }

    public void updateEvent(ScheduledEvent event) {
        ContentValues values = new ContentValues();
        values.put("retry_count", event.getRetryCount());
        values.put("last_attempt", event.getLastAttemptDate() == null ? null : event.getLastAttemptDate().getTime());
        values.put("next_attempt", event.getNextAttemptDate().getTime());
        getWritableDatabase().update("events", values, "id = ?", new String[]{String.valueOf(event.getId())});
    }

    public void deleteEvent(ScheduledEvent event) {
        getWritableDatabase().delete("events", "id = ?", new String[]{String.valueOf(event.getId())});
    }

    /** Drops the events that have been tried too often. */
    public void cleanUp() {
        getWritableDatabase().delete("events", "retry_count > ?", new String[]{String.valueOf(EventConfig.MAX_RETRY_COUNT)});
    }

    private List<ScheduledEvent> query(String selection, String[] args, String limit) {
        List<ScheduledEvent> events = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("events", null, selection, args, null, null, "next_attempt", limit)) {
            while (cursor.moveToNext()) {
                long lastAttempt = cursor.getLong(cursor.getColumnIndexOrThrow("last_attempt"));
                events.add(new ScheduledEvent(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("url")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("retry_count")),
                        cursor.isNull(cursor.getColumnIndexOrThrow("last_attempt")) ? null : new Date(lastAttempt),
                        new Date(cursor.getLong(cursor.getColumnIndexOrThrow("next_attempt")))));
            }
        }
        return events;
    }
}
