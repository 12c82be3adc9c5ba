/*
 * Starts EventService when the broadcast arrives, but only if events may be sent and the start
 * policy agrees. EventService arms an alarm that sends this broadcast.
 */
package tv.melsadex.teadsevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.melsadex.teadsevent.utils.EventUtils;
import tv.melsadex.teadsevent.service.EventService;

public class StartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (EventUtils.canSendEvents(context) && StartPolicy.getInstance().shouldStart(context)) {
            // The intent carries no event_id extra, so the service handles it as a request to send
            // every pending event.
            context.startService(new Intent(context, EventService.class));
        }
    }
}
