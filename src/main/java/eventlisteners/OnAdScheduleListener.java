package eventlisteners;

import events.AdScheduleEvent;

public interface OnAdScheduleListener extends EventListener {
    void onAdSchedule(AdScheduleEvent event);
}
