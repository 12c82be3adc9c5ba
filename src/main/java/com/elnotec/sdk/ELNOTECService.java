/*
 * Runs a sticky Android service that starts the location and messaging engine. onStartCommand
 * either reloads the saved LocationState (null intent or BOOT extra) or stores the application id
 * and applies caller options. It then posts a delayed runnable that fills DeviceInfo, checks push
 * registration, hooks the opportunistic location receiver, schedules device registration through
 * engineActions and starts location. Static helpers forward property, event, alias and push calls
 * to shared singletons, and resetSdk tears those singletons down. State is shared through static
 * fields and LocationState, and appContext is set only in onCreate, so helpers that use it rely on
 * the service having been created.
 */
package com.elnotec.sdk;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.elnotec.sdk.actions.ActionManager;
import com.elnotec.sdk.api.ApiClient;
import com.elnotec.sdk.api.LocationReporter;
import com.elnotec.sdk.api.LocationReporter$1;
import com.elnotec.sdk.api.Session;
import com.elnotec.sdk.api.Session$1;
import com.elnotec.sdk.api.Session$2;
import com.elnotec.sdk.api.Session$3;
import com.elnotec.sdk.config.DeviceInfo;
import com.elnotec.sdk.config.EngineSettings;
import com.elnotec.sdk.config.LocationState;
import com.elnotec.sdk.config.StateInfo;
import com.elnotec.sdk.location.LocationManager;
import com.elnotec.sdk.push.GcmHelper;
import com.elnotec.sdk.push.GcmHelper$1;
import com.elnotec.sdk.push.PushHandler;
import com.elnotec.sdk.push.RemoteCommand;
import com.elnotec.sdk.regions.RegionManager;
import com.elnotec.sdk.regions.RegionManager$2;
import com.elnotec.sdk.regions.beacons.BeaconRegionStore;
import com.elnotec.sdk.regions.geofences.GeofenceStore;
import com.elnotec.sdk.regions.triggers.RegionTriggerManager;
import com.elnotec.sdk.reporting.ActionReporter;
import com.elnotec.sdk.reporting.Event;
import com.elnotec.sdk.tracking.BroadcastMonitor;
import com.elnotec.sdk.tracking.Tracker;
import com.elnotec.system.ble.BleScanner;
import com.elnotec.system.classes.ELNOTECStatusCallback;
import com.elnotec.system.exceptions.MissingApplicationIdException;
import com.elnotec.system.logging.Logger;
import com.elnotec.system.storage.PersistenceManager;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ELNOTECService extends Service {

    /**
     * Application context captured in onCreate and used by the static helpers for system services,
     * HTTP calls and receiver unregistration; it is null until the service has been created.
     */
    public static Context appContext;
    /**
     * True when the last start command had a null intent or a true BOOT extra, false when a caller
     * started the service with an intent.
     */
    public static boolean restartedByOs = false;
    /**
     * Assigned to this service at the start of every onStartCommand, not in onCreate, so
     * getInstance returns null until the first start command has run.
     */
    public static ELNOTECService instance = null;

    /**
     * Service binder for bind().
     */
    private final IBinder binder = new LocalBinder();

    /**
     * Scan handler, also handed to the BLE scanner when it is available.
     */
    public BeaconScanHandler engine;

    /**
     * Binder returned to clients that bind to the service.
     */
    public final class LocalBinder extends Binder {
        /**
         * Returns the enclosing service so a bound client in this package can call its instance
         * methods, such as setEngine.
         */
        public ELNOTECService getService() {
            return ELNOTECService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is stored rather than the service itself because it lives as
        // long as the process and can be held in a static field.
        appContext = getApplicationContext();
    }


    /**
     * Passes the given activity on to the engine configuration.
     *
     * @param activity - current activity
     */
    public static void setActivity(FragmentActivity activity) {
        LocationState.setActivity(activity);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Picks either the restart path or the caller path, then defers the rest of startup to a
        // runnable on the calling thread's looper.
        Logger.info("ELNOTEC Service Started");

        ELNOTECService savedInstance = this;
        instance = savedInstance;


        try {

            // Android redelivers a START_STICKY service with a null intent after killing it. A
            // start whose BOOT extra is true is handled the same way: saved configuration is used
            // instead of caller options.
            if (intent == null || intent.getBooleanExtra("BOOT", false)) {
                Logger.info("Service has been restarted by OS");
                restartedByOs = true;
                // instance is set above for every start, and is assigned again on the restart path.
                instance = savedInstance;

                Logger.debug("Loading last engine configuration since no intent was passed");
                LocationState.getInstance();
                // On this path there are no caller options, so the previously stored configuration
                // is loaded instead.
                LocationState.load();
            } else {

                // The id is saved under ELNOTEC_APPLICATION_ID when the extra is present and
                // removed when absent, so a value stored by an earlier start is not left behind.
                // commit() writes synchronously, so the preference is in place before applyOptions
                // runs below.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

                // Get app id and store it in preferences
                String appIdExtra = intent.getStringExtra("application_id_extra");
                if (appIdExtra != null) {
                    Logger.info("ELNOTEC will use dynamically set app ID");
                    prefs.edit().putString("ELNOTEC_APPLICATION_ID", appIdExtra).commit();
                } else {
                    Logger.info("ELNOTEC will use app ID provided in manifest");
                    prefs.edit().remove("ELNOTEC_APPLICATION_ID").commit();
                }

                restartedByOs = false;

                // getSerializableExtra returns null when options_extra is missing, and that null
                // is passed to applyOptions as is.
                @SuppressWarnings("unchecked")
                HashMap<String, Object> options = (HashMap<String, Object>) intent.getSerializableExtra("options_extra");

                intent.getIntExtra("notification_drawable", -1);

                // If this throws MissingApplicationIdException, control jumps to the catch below.
                // No delayed startup is then posted, yet the service still returns START_STICKY.
                LocationState.applyOptions(options);
            }

            // Wait for the device ID to become known before proceeding.
            int delayMillis = ("UNKNOWN".equals(LocationState.deviceId)) ? 1000 : 0;

            // A Handler built with no arguments is bound to the calling thread's looper, so the
            // runnable runs on that same thread after the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ELNOTECService me = ELNOTECService.this;
                    Logger.debug("Calling first run actions");
                    // Set the Device info
                    DeviceInfo.systemVersion = Build.VERSION.RELEASE;
                    DeviceInfo.model = Build.MODEL;
                    DeviceInfo.device = Build.PRODUCT;
                    DeviceInfo.systemName = "Android OS";
                    // Carrier name and Wi-Fi MAC address come from the telephony and Wi-Fi system
                    // services and are kept only in the static DeviceInfo fields.
                    DeviceInfo.carrier = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                    DeviceInfo.wifiMacAddress = ((WifiManager) appContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
                            .getMacAddress();


                    Logger.debug("Device: " + DeviceInfo.device);
                    Logger.debug("Model: " + DeviceInfo.model);
                    Logger.debug("Carrier: " + DeviceInfo.carrier);
                    Logger.debug("Wifi mac address: " + DeviceInfo.wifiMacAddress);
                    Logger.debug("System name: " + DeviceInfo.systemName);
                    Logger.debug("System version: " + DeviceInfo.systemVersion);
                    Logger.debug("Device info dictionary: " + DeviceInfo.asJson().toString());

                    // Push work runs only when checkPlayServices passes. Any exception inside is
                    // logged and startup carries on to the location setup below.
                    if (GcmHelper.checkPlayServices(me)) {
                        try {
                            Context context = appContext;
                            String registrationId = null;
                            try {
                                registrationId = GcmHelper.getRegistrationId(appContext);
                                // GcmHelper$1 is executed only when a non-empty registration id is
                                // already stored; with none stored, nothing is started here.
                                if (!TextUtils.isEmpty(registrationId)) {
                                    new GcmHelper$1(context).execute(new Void[0]);
                                }
                            } catch (Exception e) {
                                Logger.info("GcmRegistration: Cannot get GCM registration id!");
                            }
                            Logger.debug("GCM token: " + registrationId);
                        } catch (Exception e) {
                            Logger.info("Cannot register GCM!");
                        }
                    }

                    LocationReporter locationReporter = LocationReporter.getInstance();
                    // A LocationReporter$1 wrapping the LocationReporter singleton is registered
                    // with LocationManager on every start command, restarts included.
                    LocationReporter$1 opportunisticReceiver = new LocationReporter$1(locationReporter);
                    LocationManager.getInstance().addOpportunisticLocationReceiver(opportunisticReceiver);

                    // engineActions posts registration a further 2000 ms later. Registration is
                    // therefore sent 2000 ms after this runnable, or 3000 ms after the start
                    // command when the device id was still unknown.
                    ELNOTECService.this.engineActions();

                    // Location starts with whatever locationActivated holds after the saved state
                    // or options were applied above.
                    LocationManager.getInstance().initLocation(LocationState.locationActivated);
                }
            }, delayMillis);

        } catch (MissingApplicationIdException e) {
            Logger.info("Missing application id. Please view documentation about adding application id and retry.");
        }

        // START_STICKY asks Android to recreate the service after it is killed and deliver a null
        // intent, which sends that start through the restart branch.
        return Service.START_STICKY;
    }

    /**
     * Apply options
     * <p/>
     * Providing a map of options you want to set as engine config.
     */
    public static void applyOptions(HashMap<String, Object> options) throws MissingApplicationIdException {
        // Unlike the start path, this lets MissingApplicationIdException reach the caller.
        LocationState.applyOptions(options);
    }


    /**
     * The service connection object uses this.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    /**
     * Method called by OS on service end
     */
    @Override
    public void onDestroy() {

        Logger.warn("ELNOTEC Service has been destroyed");

        // Only region monitoring is stopped and engine cleared; the static singletons, receivers
        // and static fields are left for resetSdk to tear down.
        RegionManager.getInstance().stopMonitoring();

        if (engine != null) {
            engine = null;
        }
    }


    /**
     * Deactivate engine for the current application.
     */
    public static void deactivateLocation() {
        Logger.info("Location deactivate called");
        // The flag is cleared before updates stop, so a later initLocation call in onStartCommand
        // receives false unless saved state or options set it again.
        LocationState.locationActivated = false;
        LocationManager.getInstance().stopUpdatingLocation();
    }


    /**
     * Set a property on the device.
     *
     * @param key   A way to uniquely identify the property
     * @param value The value the property should be
     */
    public static void setProperty(String key, Object value) {
        ActionReporter.getInstance().setProperty(key, value);
    }

    /**
     * Set a bundle of properties on the device.
     *
     * @param dict Dictionary of properties to set
     */
    public static void setProperties(HashMap<String, Object> dict) {
        // Each entry goes through setProperty one at a time; a null map throws
        // NullPointerException.
        for (String key : dict.keySet()) {
            setProperty(key, dict.get(key));
        }
    }

    /**
     * Queues an event with the specific name and parameters
     *
     * @param name   name of the event
     * @param params custom parameters
     */
    public static void queueEvent(String name, Object params) {

        // The event is only appended to the session's eventQueue; nothing in this method sends it.
        Event e = new Event(name, params);
        Session.getInstance().eventQueue.add(e);
    }

    /**
     * Set alias with callback to be called when done
     *
     * @param alias    String alias to of the user
     * @param callback callback communicate success/failure of alias set
     */
    public static void setAlias(final String alias, final ELNOTECStatusCallback callback) {
        Logger.info("Call to set alias made with: " + alias);
        Session session = Session.getInstance();
        JSONObject aliasData = new JSONObject();
        try {
            // putOpt skips null values, so a null alias posts the body {}. If building the JSON
            // fails, the request is still sent with whatever aliasData holds.
            aliasData.putOpt("alias", alias);
        } catch (JSONException jsonE) {
            Logger.error("Couldn't create set alias parameters, json exception", jsonE);
        }
        try {
            ApiClient gatewayClient = ApiClient.getInstance();
            // Session$2 receives the response along with the session, alias and callback. This
            // method never calls the callback itself, not even when the encoding exception is
            // caught below.
            Session$2 streamFromServerCallback = new Session$2(session, alias, callback);
            StringEntity apiStringEntity = new StringEntity(aliasData.toString());
            apiStringEntity.setContentType("application/json");

            // The same placeholder template is used by removeAlias, which sends DELETE instead of
            // this POST.
            String apiPath = ApiClient.buildPath("<api_root>/devices/<device_id>/alias/<application_id>");
            Logger.debug("Alias path: " + apiPath);
            Logger.debug("Alias POST json: " + aliasData.toString());
            gatewayClient.httpClient.post(appContext, apiPath, apiStringEntity, "application/json", streamFromServerCallback);

        } catch (UnsupportedEncodingException enc) {
            enc.printStackTrace();
        }
    }

    /**
     * Remove the currently set alias.
     *
     * @param callback callback communicate success/failure of alias removal
     */
    public static void removeAlias(final ELNOTECStatusCallback callback) {
        Logger.info("Call to remove alias");
        final Session session = Session.getInstance();
        try {
            ApiClient gatewayClient = ApiClient.getInstance();
            // Same route as setAlias, sent as a DELETE with no body; Session$3 receives the
            // response with the session and callback.
            Session$3 streamFromServerCallback = new Session$3(session, callback);

            String apiPath = ApiClient.buildPath("<api_root>/devices/<device_id>/alias/<application_id>");
            Logger.debug("Removing alias");
            gatewayClient.httpClient.delete(appContext, apiPath, streamFromServerCallback);

        } catch (UnsupportedEncodingException enc) {
            enc.printStackTrace();
        }
    }

    /**
     * Method that from device returns device ID (named getDeviceAlias: getDeviceId would override Context.getDeviceId)
     *
     * @return device ID
     */
    public static String getDeviceAlias() {
        return Session.getInstance().getDeviceId();
    }

    /**
     * Get ELNOTECService instance from outside
     *
     * @return instance of current running ELNOTECService
     */
    public static ELNOTECService getInstance() {
        return instance;
    }


    /**
     * Handle Google Cloud Messaging message
     */
    public static void handleGcmMessage(Intent intent) {
        // Acts only on MESSAGE_TYPE_MESSAGE with non-empty extras. Send errors and deleted-message
        // notices are only logged, and other types are ignored.
        PushHandler.getInstance();

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(appContext);
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                Logger.warn("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                Logger.debug("Deleted messages on server: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                Logger.debug("Received gcm message: " + extras.toString());

                // Only messages carrying a "com.elnotec.remote" JSON payload are acted on; other
                // GCM messages are only logged.
                String remote = extras.getString("com.elnotec.remote");
                // Only a "com.elnotec.remote" JSON payload is acted on; a payload that is not
                // valid JSON is logged and dropped.
                if (remote != null) {
                    try {
                        JSONObject json = new JSONObject(remote);

                        String message = json.optString("message");
                        // A non-empty message becomes an auto-cancelling notification with the
                        // message as both title and text. notify with a fixed id replaces any
                        // earlier notification posted with the same id.
                        if (!message.equals("")) {
                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext).setContentTitle((CharSequence) message).setContentText(message).setAutoCancel(true);

                            NotificationManager myNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                            myNotificationManager.notify(25828181, mBuilder.build());
                        }

                        // Runs independently of the message branch, after it. Example: {"o":"3"}
                        // calls RemoteCommand.execute(3). A non-numeric value throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        String operation = json.optString("o");
                        if (!operation.equals("")) RemoteCommand.execute(Integer.parseInt(operation));
                    } catch (JSONException e) {
                        Logger.error("Couldn't parse remote notif, json exception", e);
                    }
                }
            }
        }
    }

    /**
     * Resets all of the singleton managers.
     */
    public static void resetSdk() {
        // Each singleton is touched with getInstance, then either reset or has its static instance
        // field set to null.
        LocationManager.getInstance().reset();
        LocationReporter.getInstance();
        LocationReporter.instance = null;

        Session.getInstance();
        Session.reset();

        Tracker.getInstance();
        Tracker.reset();

        ActionReporter.getInstance();
        ActionReporter.reset();
        BeaconRegionStore.getInstance();
        BeaconRegionStore.reset();
        GeofenceStore.getInstance();
        GeofenceStore.reset();

        // RegionManager's listener and collections are replaced on the existing object before
        // RegionManager.instance is nulled, so code still holding that reference sees empty maps
        // and lists.
        RegionManager regionManager = RegionManager.getInstance();
        regionManager.regionListener = new RegionManager$2(regionManager);
        regionManager.regionMap = new HashMap<>();
        regionManager.stateMap = new HashMap<>();
        regionManager.regionList = new ArrayList<>();
        regionManager.pendingList = new ArrayList<>();
        RegionManager.instance = null;

        EngineSettings.getInstance();
        EngineSettings.instance = null;

        try {
            // A MissingApplicationIdException from the configuration reset is logged at debug
            // level, and the rest of the teardown continues.
            LocationState.getInstance();
            LocationState.reset();
        } catch (MissingApplicationIdException e) {
            Logger.debug("resetting Config throws missing application");
        }

        // BLE scanning is stopped only when appContext is set and the device supports BLE.
        if (appContext != null && BleScanner.isSupported(appContext)) {
            BleScanner.getInstance().stopScanning();
        }

        PersistenceManager.getInstance();
        PersistenceManager.reset();

        BroadcastMonitor broadcastMonitor = BroadcastMonitor.getInstance();
        // Precondition: appContext must be set and these receivers registered. These calls have no
        // null guard, and unregisterReceiver throws IllegalArgumentException for a receiver that
        // is not registered.
        appContext.unregisterReceiver(broadcastMonitor.receiver);
        BroadcastMonitor.instance = null;

        // The existing RegionTriggerManager's two receivers are unregistered and its four trigger
        // collections cleared before ActionManager.instance is nulled.
        RegionTriggerManager triggerManager = ActionManager.getInstance().triggerManager;
        appContext.unregisterReceiver(triggerManager.primaryReceiver);
        appContext.unregisterReceiver(triggerManager.secondaryReceiver);
        triggerManager.pendingTriggers.clear();
        triggerManager.activeTriggers.clear();
        triggerManager.triggerTimes.clear();
        triggerManager.triggerCounts.clear();
        ActionManager.instance = null;
    }

    final void setEngine(BeaconScanHandler engine) {
        // The handler is always stored, but it is passed to the BLE scanner only when
        // BleScanner.isAvailable() returns true.
        this.engine = engine;

        if (BleScanner.isAvailable()) {
            BleScanner.getInstance().setScanHandler(engine);
        }
    }

    /**
     * Posts the device registration request after a short delay.
     */
    private void engineActions() {

        // Called once per start from the startup runnable; the registration request is posted 2000
        // ms later on the calling thread's looper.
        Logger.debug("Calling ELNOTEC Engine Actions");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // device registration
                Session session = Session.getInstance();
                // The body combines LocationState, DeviceInfo, StateInfo and session metadata with
                // the fixed build 44 and version "2.0.44". putOpt drops null values, so a null
                // applicationId leaves application_id out.
                JSONObject sessionStartData = new JSONObject();
                try {
                    sessionStartData.putOpt("device_type", "Android");
                    sessionStartData.putOpt("application_id", LocationState.applicationId);
                    sessionStartData.putOpt("device_id", LocationState.deviceId);
                    sessionStartData.putOpt("device_info", DeviceInfo.asJson());
                    sessionStartData.putOpt("device_state", StateInfo.deviceState());
                    sessionStartData.putOpt("application_state", StateInfo.applicationState());
                    sessionStartData.putOpt("sdk_build", 44);
                    sessionStartData.putOpt("sdk_version", "2.0.44");
                    sessionStartData.putOpt("sdk_location_activated", LocationState.locationActivated);
                    sessionStartData.putOpt("sdk_targeting_limited", LocationState.targetingLimited);
                    sessionStartData.putOpt("sdk_local_notifications_enabled", LocationState.localNotificationsEnabled);


                    sessionStartData.putOpt("metadata", session.getMetadata());

                    try {
                        // device_token is added only when a non-empty registration id is stored. A
                        // failure to read it is logged, and registration goes ahead without the
                        // token.
                        String registrationId = GcmHelper.getRegistrationId(appContext);
                        if (!TextUtils.isEmpty(registrationId)) {
                            sessionStartData.put("device_token", registrationId);
                        }
                    } catch (Exception e) {
                        Logger.info("Registration: Cannot get GCM registration id!");
                    }

                    ApiClient gatewayClient = ApiClient.getInstance();
                    // Session$1 receives the registration response for the current session.
                    Session$1 streamFromServerCallback = new Session$1(session);
                    StringEntity apiStringEntity = new StringEntity(sessionStartData.toString());
                    apiStringEntity.setContentType("application/json");

                    String apiPath = ApiClient.buildPath("<api_root>/devices/<device_id>/register");
                    Logger.debug("Registration path: " + apiPath);
                    Logger.debug("Registration POST json: " + sessionStartData.toString());

                    // The request uses appContext, so it depends on onCreate having run, which it
                    // has by the time a start command posted this.
                    gatewayClient.httpClient.post(appContext, apiPath, apiStringEntity, "application/json", streamFromServerCallback);

                } catch (JSONException jsonE) {
                    Logger.error("Couldn't create registration params, json exception", jsonE);
                } catch (UnsupportedEncodingException enc) {
                    Logger.error("Couldn't create registration params, unsupported encoding", enc);
                }
            }
        }, 2000);
    }

}
