package com.elnotec.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.elnotec.sdk.actions.SignalDescriptor;
import com.elnotec.sdk.reporting.ActionReporter;
import com.elnotec.sdk.config.LocationState;
import com.elnotec.sdk.external.ROXConsts;
import com.elnotec.sdk.location.LocationManager;
import com.elnotec.sdk.messages.ROXEventInfo;
import com.elnotec.sdk.messages.ELNOTECAction;
import com.elnotec.sdk.messages.ELNOTECSignal;
import com.elnotec.system.logging.Logger;
import com.elnotec.system.ble.BleManager;
import com.elnotec.system.classes.EngineOptions;
import com.elnotec.system.classes.ELNOTECStatusCallback;
import com.elnotec.system.exceptions.GooglePlayServicesMissingException;
import com.elnotec.system.exceptions.IncorrectContextException;
import com.elnotec.system.exceptions.MissingApplicationIdException;
import com.elnotec.system.exceptions.ELNOTECEngineNotRunningException;

import java.util.HashMap;

/**
 * This is the main ELNOTEC class for the ELNOTEC SDK. It allows for the startup and shutdown of
 * the ELNOTEC engine, as well as access to other API features.
 *
 */
public class ELNOTECEngine {

    private static Context context;
    private static ELNOTECService service;
    private static FragmentActivity notificationActivity;
    private static ELNOTECEngineListener listener;

    private static GoogleApiAvailability GAA = GoogleApiAvailability.getInstance();

    /*
     * Bluetooth scanner wrapper which allows access to iBeacons
     * Leave as null to disable access
     */
    private static BeaconScanHandler beaconScanner;

    // Class to handle connection to ELNOTECService
    private static ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            if (service instanceof ELNOTECService.LocalBinder) {
                // The bound service is stored both here and in ELNOTECService.instance. Any
                // scanner set before the connection is passed on now.
                ELNOTECEngine.service = ELNOTECService.instance = ((ELNOTECService.LocalBinder) service).getService();
                if (ELNOTECEngine.service != null) {
                    ELNOTECEngine.service.setEngine(beaconScanner);
                }

                Logger.info("ELNOTEC Service Connected");
                Logger.info("ELNOTEC Service Connection, calling ELNOTECEngineListener.onELNOTECEngineStarted()");
                if (listener != null) {
                    listener.onELNOTECEngineStarted();
                }

                // A notification activity registered before the service was bound is delivered
                // now, then cleared so it is applied only once.
                if (notificationActivity != null) {
                    ELNOTECService.setActivity(notificationActivity);
                    notificationActivity = null;
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName className) {
            // Cleared on an unexpected disconnect, so isELNOTECEngineRunning and ensureRunning
            // report the engine as not running until it binds again.
            if (service != null) {
                service.setEngine((BeaconScanHandler) null);
            }
            service = null;

            Logger.info("ELNOTEC Service Disconnected");
            if (listener != null) {
                listener.onELNOTECEngineStopped();
            }
        }
    };

    /**
     * Create intent to start ELNOTECService and bind it to this context
     * @param ctx       application context
     * @param appId     a unique ELNOTEC app identifier for your project
     * @param listener  an optional listener to tell your application when the
     *                  ELNOTEC Engine stops and starts again. This is unnecessary in most cases.
     */
    public static void startEngineWithOptions(Context ctx, String appId, HashMap<String, Object> options, ELNOTECEngineListener listener) throws MissingApplicationIdException, IncorrectContextException, GooglePlayServicesMissingException {

        // Apply the mute-logging option before anything is logged
        Logger.muted = (Boolean)new EngineOptions(options).get(ROXConsts.ENGINE_OPTIONS_MUTE_LOGGING, false);
        // Get context and check if correct
        if (!(ctx instanceof Application)) {
            throw new IncorrectContextException();
        }

        // Debug
        Logger.debug("ELNOTECEngine start called, if you're seeing this, we're in debug mode");

        // Ensure google play services exist on this device
        servicesAvailable(ctx);

        // Set listener which will be called when the engine has started
        ELNOTECEngine.listener = listener;

        // Create intent
        Intent i = new Intent(ctx, ELNOTECService.class);

        // Add options if passed to the engine
        i.putExtra("options_extra", options);

        // Add application id
        i.putExtra("application_id_extra", appId);

        // Start the service
        ctx.startService(i);

        // Bind the service to our application
        context = ctx;
        // The service field is set asynchronously in onServiceConnected, so calls made right after
        // this method returns still see the engine as not running.
        boolean connected = ctx.bindService(i, connection, Context.BIND_AUTO_CREATE);

        Logger.debug("SERVICE DID BIND: " + Boolean.toString(connected));
    }

    /**
     * @return the version of the ELNOTEC SDK
     */
    public static String getSDKVersion() {
        return "2.0.44";
    }


    /**
     * Returns the status of the ELNOTECService
     */
    public static boolean isELNOTECEngineRunning() {
        boolean on = (service != null);
        Logger.info("ELNOTEC running: " + on);
        return on;
    }

    /**
     * Marks location as activated, starts location updates and, where BLE is available,
     * activates it as well.
     */
    public static void activateLocation() {
        if (service != null) {
            ELNOTECService activeService = service;
            Logger.info("Location activate called");
            LocationState.locationActivated = true;
            LocationManager.getInstance().startUpdatingLocation();
            if (BleManager.isAvailable(activeService)) {
                try {
                    BleManager.getInstance().activate();
                } catch (Exception e) {
                    Logger.logException("activateLocation", e);
                }
            }
        } else {
            Logger.info("Activate location called, but ELNOTEC Service does not exist");
        }
    }

    /**
     * Deactivates location through the ELNOTECService.
     */
    public static void deactivateLocation() {
        if (service != null) {
            ELNOTECService.deactivateLocation();
        } else {
            Logger.info("Activate location called, but ELNOTEC Service does not exist");
        }
    }

    /**
     * Whether location is activated
     */
    public static boolean isLocationActivated() {
        boolean activated = LocationState.locationActivated;
        Logger.info("Location is activated: " + activated);
        return activated;
    }

    /**
     * Set unique device alias.
     */
    public static void setAlias(String deviceId, ELNOTECStatusCallback cb) throws ELNOTECEngineNotRunningException {
        ensureRunning();
        ELNOTECService.setAlias(deviceId, cb);
    }

    /**
     * Removes the device alias
     */
    public static void removeAlias(ELNOTECStatusCallback cb) throws ELNOTECEngineNotRunningException {
        ensureRunning();
        ELNOTECService.removeAlias(cb);
    }

    /**
     * Register an activity which will be used for future push notifications
     */
    public static void registerNotificationActivity(FragmentActivity activity) {

        // Ensure running
        try {
            ensureRunning();
            ELNOTECService.setActivity(activity);
        } catch (ELNOTECEngineNotRunningException e) {
            notificationActivity = activity;
        }
    }

    /**
     * Unregister the notification activity
     */
    public static void unregisterNotificationActivity() {

        // Ensure running
        try {
            ensureRunning();
            ELNOTECService.setActivity((FragmentActivity) null);
        } catch (ELNOTECEngineNotRunningException e) {
            notificationActivity = null;
        }
    }

    /**
     * Get currently active alias.
     */
    public static String getAlias() throws ELNOTECEngineNotRunningException {
        ensureRunning();
        return (service != null) ? ELNOTECService.getDeviceAlias() : null;
    }

    /**
     * Set a property to associate with a visit
     */
    public static void addVisitMetadata(String key, Object val) throws ELNOTECEngineNotRunningException {
        // Unlike setAlias, this does nothing without a service and never throws, despite the
        // declared exception.
        if (service != null) {
            ELNOTECService.setProperty(key, val);
        }
    }

    /**
     * Set key value properties to associate with a visit.
     */
    public static void addVisitMetadataHashmap(HashMap<String, Object> hashMap) throws ELNOTECEngineNotRunningException {
        if (service != null) {
            ELNOTECService.setProperties(hashMap);
        }
    }

    /**
     * Adds a metadata value to the device registration
     */
    public static void addRegistrationMetadata(String eventName, Object metaData) throws ELNOTECEngineNotRunningException {
        if (service != null) {
            ELNOTECService.queueEvent(eventName, metaData);
        }
    }

    /**
     * Updates the options of the running engine.
     */
    public static void updateEngineOptions(HashMap<String, Object> options) {
        if (service != null) {
            try {
                ELNOTECService.applyOptions(options);
            } catch (MissingApplicationIdException e) {
                Logger.logException("You've tried to update engine options but the ELNOTECEngine is not running, please use startEngine", e);
            }
        }
    }

    /**
     * This function allows a customer to register whether or not they successfully displayed the ELNOTEC action when it
     * was presented to the customer.
     * @return whether the finished status of the action was properly registered
     */
    public static boolean registerActionResultWithEventInfo(String whetherActionWasSuccessfullyTriggered, ROXEventInfo eventInfo) {
        // Returns false only when the event carries no action. A non-null action is assumed to
        // come with a non-null signal.
        boolean success = true;

        // Get important info
        ELNOTECAction action = eventInfo.getELNOTECAction();

        // Properly handle anything without an action
        if (action == null) {
            success = false;
        }
        else {
            ELNOTECSignal signal = eventInfo.getELNOTECSignal();
            SignalDescriptor signalDescriptor = new SignalDescriptor(signal.getId(), signal.getTypeDescription());
            String actionDescriptor = action.getId();
            String correlationDescriptor = action.getCorrelationId();
            ActionReporter.getInstance().getResultTracker().registerResult(whetherActionWasSuccessfullyTriggered, actionDescriptor, correlationDescriptor, signalDescriptor, true);
        }

        return success;
    }

    /**
     * Totally stops the engine
     */
    public static void stop() {
        Logger.debug("FULL STOP OF ELNOTEC");
        if (beaconScanner != null) {
            beaconScanner.release();
            beaconScanner = null;
        }

        // The SDK is reset before unbinding. unbindService requires that startEngineWithOptions
        // ran first, or context is null.
        ELNOTECService.resetSdk();

        // Unbind service connection
        context.unbindService(connection);

        // Stop the service
        if (service != null) {
            service.setEngine((BeaconScanHandler) null);
            service.stopSelf();
        }
        // The listener hears stop here as well, because an explicit unbind does not trigger
        // onServiceDisconnected.
        service = null;

        if (listener != null) {
            listener.onELNOTECEngineStopped();
        }
    }

    /*
     * Throws if the ELNOTECService is not bound
     */
    private static void ensureRunning() throws ELNOTECEngineNotRunningException {
        // If service is null, service is not running
        if (service == null) {
            throw new ELNOTECEngineNotRunningException();
        }
    }

    /**
     * Allows you to set the listener which will receive iBeacon signals
     */
    public static void setIBeaconScanListener(IBeaconScanListener iBeaconScanListener) {
        // A new scanner always releases the one it replaces. Passing null drops the reference
        // without releasing it.
        if (iBeaconScanListener != null) {
            if (beaconScanner != null) {
                beaconScanner.release();
            }
            // The scanner uses the caller's thread looper, which is null when called from a thread
            // without one.
            beaconScanner = new BeaconScanHandler(iBeaconScanListener, Looper.myLooper());
        }
        else {
            beaconScanner = null;
        }

        // If service has been bound
        if (service != null) {
            service.setEngine(beaconScanner);
        }
    }

    /**
     * Throws GooglePlayServicesMissingException for any result other than SUCCESS, including when
     * Play Services only needs an update.
     */
    public static void servicesAvailable(Context ctx) throws GooglePlayServicesMissingException {
        // Check for google play
        int result = GAA.isGooglePlayServicesAvailable(ctx);

        // Ensure no failure
        if (result != ConnectionResult.SUCCESS) {
            Logger.error("Error connecting to google play services:" + result);
            throw new GooglePlayServicesMissingException();
        }
    }
}
