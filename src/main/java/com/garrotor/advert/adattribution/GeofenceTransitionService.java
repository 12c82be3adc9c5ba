/*
 * Turns geofence transition intents from Google Play Services into attribution logging: it
 * collects the request IDs of all triggering geofences and hands them to SupportServiceUtils as
 * ENTER or EXIT events for REGION targets.
 */
package com.garrotor.advert.adattribution;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

/**
 * This service is triggered by any geofence transition event.
 */
public class GeofenceTransitionService extends IntentService {
	
	public GeofenceTransitionService() {
		
		super("GeofenceTransitionService");
	}
	
	@Override
	public void onCreate() {
		
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		GeofencingEvent event = GeofencingEvent.fromIntent(intent);
		
		if (event != null) {

			// An error event logs nothing.
			if (event.hasError()) {

				event.getErrorCode();

			} else {

				List<Geofence> eventGeofences = event.getTriggeringGeofences();
				if (eventGeofences != null && !eventGeofences.isEmpty()) {

					// One ID per triggering geofence, in list order; an empty or null list logs
					// nothing.
					String [] requestIds = new String [eventGeofences.size()];
					for (int i = 0; i < eventGeofences.size(); ++i) {

						requestIds[i] = eventGeofences.get(i).getRequestId();
					}
					
					// Only enter and exit are logged; any other transition, such as dwell, falls
					// through with no event.
					switch (event.getGeofenceTransition()) {

						case Geofence.GEOFENCE_TRANSITION_ENTER:

							SupportServiceUtils.logGeofenceEvent(getApplicationContext(), AttributionEvent.EventType.ENTER, TargetType.REGION, requestIds, null);
							break;

						case Geofence.GEOFENCE_TRANSITION_EXIT:

							SupportServiceUtils.logGeofenceEvent(getApplicationContext(), AttributionEvent.EventType.EXIT, TargetType.REGION, requestIds, null);
							break;
					}
				}
			}
		}
	}
}
