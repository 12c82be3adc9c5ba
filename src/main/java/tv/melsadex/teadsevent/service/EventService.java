/*
 * Delivers stored events over HTTP, retries failures after growing delays, and uses an alarm to
 * wake itself later. handleMessage gets a Message whose obj is the start Intent and whose arg1 is
 * the start id. With an optional event id, it sends either every pending event from EventStore or
 * just the named one. sendEvent builds each request and enqueueCall tracks it in pendingCalls.
 * Each callback deletes the event on success or reschedules it, then removeCall drops the call.
 * When the list empties, the next alarm is armed and the service stops.
 */
package tv.melsadex.teadsevent.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.melsadex.network.HttpCall;
import tv.melsadex.network.HttpCallback;
import tv.melsadex.network.HttpClient;
import tv.melsadex.network.HttpClientFactory;
import tv.melsadex.network.HttpRequest;
import tv.melsadex.network.HttpResponse;
import tv.melsadex.teadsevent.StartServiceReceiver;
import tv.melsadex.teadsevent.store.EventStore;
import tv.melsadex.teadsevent.utils.EventConfig;
import tv.melsadex.sdk.utils.logger.MelsadexLog;
import tv.melsadex.teadsevent.utils.EventUtils;
import helpers.SystemUtils;
import tv.melsadex.teadsevent.model.PendingCall;
import tv.melsadex.teadsevent.model.ScheduledEvent;

public class EventService extends LooperService {
    /**
     * A fixed request code, together with the same intent, yields the same PendingIntent each
     * time, so each new alarm replaces the previous one instead of adding another.
     */
    private static final Integer alarmRequestCode = 1;

    /**
     * Calls still in flight; callbacks and handleMessage both change or read it under its own
     * lock, and its becoming empty is what triggers the next alarm and the stop.
     */
    private final List<PendingCall> pendingCalls = new ArrayList<>();
    private HttpClient httpClient;
    private HttpClientFactory clientFactory;

    public EventService() {
        super("Melsadex.EventService");
    }

    /**
     * An event is silently skipped, neither sent nor rescheduled, when sending is disabled or the
     * event or its URL is null.
     */
    private void sendEvent(final ScheduledEvent event) {
        if (EventUtils.canSendEvents(this) && event != null && event.getUrl() != null) {
            if (httpClient == null) {
                initClient();
            }
            HttpRequest.Builder requestBuilder = clientFactory.newRequestBuilder();

            // A null builder counts as one failed attempt, so the event moves to its next retry
            // delay.
            if (requestBuilder != null) {

                try {
                    requestBuilder.url(event.getUrl());
                } catch (IllegalArgumentException e) {
                    // push the retry count past the limit so the event gets dropped
                    event.setRetryCount(EventConfig.MAX_RETRY_COUNT + 1);
                    rescheduleEvent(event);
                    MelsadexLog.e("EventService", "Event Module malformed url");
                    return;
                }

                HttpRequest request = requestBuilder.header("User-Agent", SystemUtils.getUserAgent(this)).build();

                // Pairing the event with its call lets the callbacks know which stored event to
                // delete or reschedule.
                final PendingCall pendingCall = new PendingCall(event, httpClient.newCall(request));
                enqueueCall(pendingCall);
            } else {
                rescheduleEvent(event);
            }
        }
    }

    private void enqueueCall(final PendingCall pendingCall) {
        // A call already tracked, by PendingCall equality, is not enqueued a second time.
        if (!pendingCalls.contains(pendingCall)) {
            pendingCalls.add(pendingCall);
            pendingCall.enqueue(new HttpCallback() {

                /**
                 * Called when the request could not be executed.
                 *
                 * @param e exception thrown
                 */
                @Override
                public void onFailure(HttpCall call, Exception e) {
                    MelsadexLog.e("EventService", "sendCall failure: " + pendingCall.getEvent()
                            .getUrl() + " cause: " + e.getMessage());
                    // Rescheduling happens before removal so that, if this was the last call, the
                    // alarm set in removeCall already sees the new next attempt date.
                    rescheduleEvent(pendingCall.getEvent());
                    removeCall(pendingCall);
                }

                /**
                 * Called when the server returned a response.
                 *
                 * @param response
                 *         response from the server
                 */
                @Override
                public void onResponse(HttpCall call, HttpResponse response) {
                    // An unsuccessful response is treated like a failure and counts toward the
                    // retry limit.
                    if (!response.isSuccessful()) {
                        rescheduleEvent(pendingCall.getEvent());
                    } else {
                        EventStore.getInstance(EventService.this)
                                .deleteEvent(pendingCall.getEvent());
                    }
                    // The body is closed on both branches so the connection is released before the
                    // call is dropped.
                    response.body()
                            .close();
                    removeCall(pendingCall);
                }
            });
        }
    }

    /**
     * Returns true only when at least one stored event was handed to sendEvent. With nothing
     * pending it still arms the alarm for the next stored event. When sending is disabled it
     * returns false without reading the store.
     */
    private boolean sendPendingEvents() {
        if (EventUtils.canSendEvents(this)) {
            final List<ScheduledEvent> pendingEvents = EventStore.getInstance(this)
                    .getPendingEvents();

            if (pendingEvents != null && pendingEvents.size() != 0) {
                for (ScheduledEvent event : pendingEvents) {
                    sendEvent(event);
                }

                return true;
            } else {
                scheduleNextLaunch();
                return false;
            }
        } else {
            return false;
        }
    }

    private void initClient() {
        clientFactory = new HttpClientFactory();
        httpClient = clientFactory.createClient();
        if (httpClient != null) {
            // A null client skips the timeout; sendEvent would then fail when it calls newCall.
            httpClient.setTimeout(EventConfig.TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Counts the attempt, then picks the delay from the new count. For example, a first failure
     * gives count 1 and a next attempt at now plus RETRY_DELAY_1. Counts above 5 keep their
     * previous next date. Once the count passes MAX_RETRY_COUNT the event is deleted instead of
     * updated; the malformed URL path lands at MAX_RETRY_COUNT + 2, so it is always deleted.
     */
    private void rescheduleEvent(ScheduledEvent event) {
        Date now = new Date();
        event.setRetryCount(event.getRetryCount() + 1);
        event.setLastAttemptDate(now);

        switch (event.getRetryCount()) {
            case 1:
                event.setNextAttemptDate(new Date(now.getTime() + EventConfig.RETRY_DELAY_1));
                break;
            case 2:
                event.setNextAttemptDate(new Date(now.getTime() + EventConfig.RETRY_DELAY_2));
                break;
            case 3:
                event.setNextAttemptDate(new Date(now.getTime() + EventConfig.RETRY_DELAY_3));
                break;
            case 4:
                event.setNextAttemptDate(new Date(now.getTime() + EventConfig.RETRY_DELAY_4));
                break;
            case 5:
                event.setNextAttemptDate(new Date(now.getTime() + EventConfig.RETRY_DELAY_5));
                break;
        }

        if (event.getRetryCount() > EventConfig.MAX_RETRY_COUNT) {
            EventStore.getInstance(EventService.this).deleteEvent(event);
        } else {
            EventStore.getInstance(EventService.this).updateEvent(event);
        }
    }

    private void removeCall(PendingCall pendingCall) {
        if (pendingCall != null && pendingCalls != null) {
            // Both the removal and the empty check sit under the lock, so a call added
            // concurrently from handleMessage cannot slip in between and be left running after the
            // stop.
            synchronized (pendingCalls) {
                pendingCalls.remove(pendingCall);
                if (pendingCalls.isEmpty()) {
                    scheduleNextLaunch();
                    stopSelf();
                }
            }
        }
    }

    /**
     * Cleans up the store, takes the event with the next attempt, and sets an RTC_WAKEUP alarm at
     * that time which broadcasts to StartServiceReceiver. With no such event, no alarm is set and
     * the store is not closed here.
     */
    private void scheduleNextLaunch() {
        EventStore.getInstance(this).cleanUp();
        ScheduledEvent scheduledEvent = EventStore.getInstance(this)
                .getNextEvent();
        if (scheduledEvent == null) {
            MelsadexLog.d("EventService", "No event to plan next launch");
        } else {
            Intent startServiceIntent = new Intent(this, StartServiceReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, alarmRequestCode, startServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, scheduledEvent.getNextAttemptDate()
                    .getTime(), pendingIntent);
            EventStore.getInstance(this).close();
            MelsadexLog.d("EventService", "Next launch plan for " + scheduledEvent.getNextAttemptDate()
                    .toString());
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        // -1 means no particular event, and is also the value when the intent or its extra is
        // missing.
        long scheduledEventId = -1;

        Intent intent = (Intent) msg.obj;

        if (intent != null) {
            scheduledEventId = intent.getLongExtra("event_id", -1);
        }

        if (httpClient == null) {
            initClient();
        }

        // Holding the lock keeps the size checks below consistent while callbacks remove finished
        // calls.
        synchronized (pendingCalls) {

            // no event id while calls are in progress: nothing to do
            if (scheduledEventId == -1 && pendingCalls.size() > 0) {
                // The service is left running; the in-flight calls stop it through removeCall when
                // the last one ends.
                return;
            }
            // no event id and no call in progress
            else if (scheduledEventId == -1) {
                if (!sendPendingEvents()) {
                    // Stops only if no newer start request has arrived since this one, so a later
                    // start is not cut short.
                    stopSelfResult(msg.arg1);
                    return;
                }
            }
            // event id but no call in progress: send all pending events
            else if (pendingCalls.size() == 0) {
                if (!sendPendingEvents()) {
                    stopSelfResult(msg.arg1);
                    return;
                }
            }
            // event id while calls are in progress: send only that event
            else {
                ScheduledEvent scheduledEvent =
                        EventStore.getInstance(EventService.this)
                                .getEvent(scheduledEventId);
                // A missing event closes the store and requests a stop; sendEvent then receives
                // null and returns at once.
                if (scheduledEvent == null) {
                    EventStore.getInstance(EventService.this)
                            .close();
                    stopSelfResult(msg.arg1);
                }

                sendEvent(scheduledEvent);
            }
        }
    }
}
