/*
 * Runs the ad SDK's background work as an Android service. Once the SDK is on, it gets a location,
 * loads or fetches an AppConfiguration, and builds the location collector, data deliverer,
 * attribution collector, swirl collector and beacon scanner from them. Commands arrive as intent
 * actions through onStartCommand and are acted on only when their "sign" extra names a class in
 * allowedReceivers. Each configuration result is saved into several SharedPreferences files and
 * the next fetch is scheduled through AlarmScheduler, while receivers for provider, Bluetooth and
 * permission changes adjust the running collectors. setAppInBackground switches sessions and
 * periodic refresh, and onDestroy tears down everything the other methods created.
 */
package com.garrotor.advert.adattribution;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elnotec.sdk.IBeaconScanListener;
import com.elnotec.sdk.ELNOTECEngine;
import com.garrotor.advert.AdView;
import com.garrotor.advert.Logger;
import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.VerveHandler;
import com.garrotor.advert.configuration.AppConfiguration;
import com.garrotor.advert.configuration.ConfigurationRequest;
import com.garrotor.advert.configuration.ConfigurationResult;
import com.garrotor.advert.configuration.SwirlPayload;
import com.garrotor.advert.configuration.BeaconConfig;
import com.garrotor.advert.configuration.ViewabilityConfig;
import com.garrotor.advert.util.ConfigCleaner;
import com.garrotor.advert.util.IntentDispatcher;
import com.garrotor.advert.util.SdkUtils;
import com.garrotor.advert.location.LocationCollector;
import com.garrotor.advert.delivery.DataDeliverer;
import com.garrotor.advert.delivery.LocationInfo;
import com.garrotor.advert.permissions.PermissionChecks;
import com.garrotor.advert.permissions.PermissionType;

import java.util.ArrayList;

public final class VerveSupportService extends Service {
	/**
	 * handleCommand compares these action strings with intent.getAction(). Several of the values
	 * also appear as literal keys in saveWakeConfig, so a renamed value must be changed in both
	 * places.
	 */
	public static final String ACTION_START_SUPPORT_SERVICE = "start_support_service";
	public static final String ACTION_STOP_SERVICE = "stop_service";
	public static final String ACTION_REQUEST_CONFIGURATION = "request_configuration";
	public static final String ACTION_START_DELIVER = "start_deliver";
	public static final String ACTION_START_COLLECT = "start_collect";
	/**
	 * Extra read only with ACTION_START_COLLECT and passed unchanged to DataDeliverer.collect.
	 */
	public static final String COLLECT_NAME = "collect_name";
	public static final String ACTION_START_SWIRL = "start_swirl";
	public static final String ACTION_START_LOCATION_REQUEST = "start_location_request";
	public static final String ACTION_REINIT_ADV_ATTRIBUTION = "reinit_adv_attribution";
	/**
	 * No geofence action has its own branch in handleCommand. Each one falls into the final else
	 * branch and is forwarded to AttributionCollector.start.
	 */
	public static final String ACTION_GEOFENCE_REQUEST = "geofence_request";
	public static final String ACTION_GEOFENCE_SORT_REQUEST = "geofence_sort_request";
	public static final String ACTION_GEOFENCE_QUERY_REQUEST = "geofence_query_request";
	public static final String ACTION_GEOFENCE_DISPATCH_EVENTS_REQUEST = "geofence_dispatch_events_request";

	/**
	 * Of these codes, only the DEVICEUTILS one is matched by the permission receiver.
	 */
	public static final int REQUEST_STORAGE_PERMISSIONS_DEVICEUTILS_CODE = 60001;
	public static final int REQUEST_STORAGE_PERMISSIONS_MRAID_CODE = 60002;
	public static final int REQUEST_STORAGE_PERMISSIONS_SHARE_CODE = 60003;

	public static final String PARTNER_KEYWORD = "verve_sdk_partner_keyword";

	/**
	 * Used both as the key in the "Configuration.Connection" preferences and as the JVM system
	 * property name written by setProxySetting.
	 */
	public static final String PROXY = "Connection_P";

	/**
	 * Static, so its value outlives any one service instance until onDestroy resets it. isRunning
	 * reports it.
	 */
	private static boolean running = false;
	
	private boolean locationEnabled;
	private boolean bluetoothEnabled;
	/**
	 * Starts true, so the first setAppInBackground(true) changes nothing and the first
	 * setAppInBackground(false) runs the foreground branch.
	 */
	private boolean inBackground = true;
	
	private LocationCollector locationCollector;
	private DataDeliverer dataDeliverer;
	private AttributionCollector attributionCollector;
	private SwirlCollector swirlCollector;
	private BeaconScanner beaconScanner;
	private VerveHandler providersHandler;
	private VerveHandler bluetoothHandler;
	private BroadcastReceiver permissionReceiver;
	private ProvidersChangedReceiver providersReceiver;
	private BluetoothStateReceiver bluetoothReceiver;
	
	private PeriodicRefreshTask repeatTask;
	private PendingIntent configAlarm;

	/**
	 * toString() of the last location handled. onLocationChanged uses it to drop repeats.
	 */
	private String lastLocationKey;
	private String partnerKeyword;
	/**
	 * "0" marks no foreground session. beginSession replaces it with a seconds timestamp.
	 */
	private String sessionId = "0";
	private String diagnosticsEndpoint;
	/**
	 * Canonical class names accepted as the "sign" extra of a command. onCreate fills it, and
	 * overridePartnerKeyword may append more.
	 */
	private final ArrayList<String> allowedReceivers = new ArrayList<>();

	private AppConfiguration configuration;
	/**
	 * Last known tracking-limited flag. updateAttributionState compares new locations against it.
	 */
	private boolean trackingLimited;
	/**
	 * Set by reinitAttribution and cleared by a successful configuration result. Together with
	 * debugOverride, it makes updateAttribution read AttributionSettings instead of the
	 * configuration.
	 */
	private boolean attributionRequested;
	private boolean refreshing;
	/**
	 * Set when a deliver command arrives while the app is in the foreground. flushDeferredCollect
	 * clears it once delivery happens in the background.
	 */
	private boolean collectDeferred;
	/**
	 * These two fields throttle location permission prompts. setAppInBackground sets the pending
	 * flag, and the permission receiver clears it and records the time.
	 */
	private boolean permissionRequestPending;
	private boolean debugMode;
	private long lastPermissionRequestTime;

	/**
	 * -1 means unset. The first value comes from the configuration and the second from a stored
	 * preference.
	 */
	private static int configAccuracyLimit = -1;
	private static int fallbackAccuracyLimit = -1;
	/**
	 * Set by a debug bind or by overridePartnerKeyword.
	 */
	private boolean debugOverride;
	private ConfigurationRequest configRequest;

	public static boolean isRunning() {
		return running;
	}

	public static int getLocationAccuracyLimit()
	{
		int limit = -1;
		// The configuration limit wins whenever it is set. For example, config -1 and fallback 50
		// gives 50, config 10 and fallback 50 gives 10, and both -1 gives -1.
		if (configAccuracyLimit >= 0 || fallbackAccuracyLimit >= 0)
			limit = (configAccuracyLimit > -1) ? configAccuracyLimit : (fallbackAccuracyLimit > -1) ? fallbackAccuracyLimit : limit;
		return limit;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returns an AppStateBinder to SDK callers. A debug bind also sets debugMode, which routes
		// requestConfig through IntentDispatcher instead of the network. Any other intent gets
		// null.
		if (intent.getBooleanExtra("VerveAdSDK", false))
			return new AppStateBinder(this);

		if (intent.getBooleanExtra("debugmode", false))
		{
			debugOverride = true;
			debugMode = true;
			return new DebugBinder(this);
		}
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		allowedReceivers.add(AlarmScheduler.class.getCanonicalName());
		allowedReceivers.add(VerveSupportReceiver.class.getCanonicalName());
		allowedReceivers.add(AdView.class.getCanonicalName());
		allowedReceivers.add(VerveAdSDK.class.getCanonicalName());
		allowedReceivers.add(IntentDispatcher.class.getCanonicalName());

		locationEnabled = SdkUtils.isLocationEnabled(this);
		bluetoothEnabled = BluetoothState.isEnabled();

		// Finish initialization for already initialized instance of SDK
		try {
			// If instance() throws, the SDK is not ready in this process, and the catch block
			// tries an auto initialization instead.
			VerveAdSDK.instance();
			initialize();
		}
		catch (Exception ignored)
		{
			// Perform auto-init
			if (VerveAdSDK.isInitialized(this))
			{
				Log.d("VerveAdSDK", "VerveSupportService - performing auto initialization...");
				// Re-initializes with the stored partner keyword and on/off state. initialize()
				// then runs from the listener once the SDK reports ready.
				VerveAdSDK.initialize(this.getApplication(), SupportServiceUtils.getPartnerKeyword(this), VerveAdSDK.isOn(this) ? 1 : 0,
				new VerveAdSDK.InitializationListener() {
					@Override
					public void onInitialized(@NonNull VerveAdSDK sdk) {
						initialize();
					}});
			}
		}
	}

	private void initialize()
	{
		// When the SDK is off, the service stops itself and builds nothing.
		if (VerveAdSDK.isOn(this))
		{
			if (SupportServiceUtils.isPlayServicesUpdateRequired(this))
			{
				// Posting through a main-looper Handler shows the Toast on the main thread,
				// whatever thread initialize runs on.
				final Handler handler = new Handler(getApplicationContext().getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(VerveSupportService.this, "Please update your google play services!", Toast.LENGTH_SHORT).show();
					}
				});
			}

			// Reapplies the proxy flag saved by an earlier configuration before any request is
			// made.
			restoreProxySetting();
			registerPermissionReceiver();
			
			diagnosticsEndpoint = getDiagnosticsConfigEndpoint();

			// running stays false until an ACTION_START_SUPPORT_SERVICE command arrives. Until
			// then handleCommand ignores every other action; a command that came before this
			// initialization keeps it set.
			fallbackAccuracyLimit = SdkUtils.getIntPreference(this, "verve_sdk_location_accuracy_limit", -1);

			partnerKeyword = SupportServiceUtils.getPartnerKeyword(this);
			// lastLocationKey is set first so that a later onLocationChanged with the same fix is
			// skipped. onLocationReady builds the collectors before the config fetch, so
			// applyConfigResult finds them in place.
			LocationProvider locationProvider = new LocationProvider();
			locationProvider.requestLocation(this, new LocationProvider.LocationCallback() {
				@Override
				public void onLocationResult(@NonNull LocationInfo location) {
					lastLocationKey = location.toString();
					onLocationReady(location);
					requestConfigRefresh();
				}
			});
		}
		else
			stopSelf();
	}

	private boolean canCollectLocation()
	{
		// Needs both the cached providers flag and the runtime permission. The flag is refreshed
		// by the providers receiver and the permission receiver.
		return locationEnabled && PermissionChecks.hasLocationPermission(this);
	}

	private void registerPermissionReceiver()
	{
		// Registered once per instance and only from API 23 on, because runtime permission results
		// do not exist below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionReceiver == null)
		{
			permissionReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					int code = intent.getIntExtra("RequestPermissionActivity.BroadCast.RequestCode", 0);
					boolean result = intent.getBooleanExtra("RequestPermissionActivity.BroadCast.Result", false);
					// 60000 is the request code that setAppInBackground passes to
					// requestPermission.
					if (code == 60000)
					{
						// Update location state
						locationEnabled = SdkUtils.isLocationEnabled(context);
						LocationInfo location = LocationProvider.getLastLocation(context);
						boolean allowed = canCollectLocation();
						// Runs whether or not the permission was granted, so a denial stops any
						// attribution collector through updateAttribution.
						updateAttribution(location, allowed);

						if (result)
						{
							// Update location and beacon collectors
							AppConfiguration config = getConfiguration(context);
							if (locationCollector != null)
								locationCollector.update(config.getLocationSettings(), config.getBatterySettings().isActive());

							if (beaconScanner != null && PermissionChecks.hasFineLocation(context))
							{
								// If the beacon engine is already running, only the listener is
								// swapped. Otherwise a new scan starts, with an empty advertising
								// id passed as null.
								if (ELNOTECEngine.isELNOTECEngineRunning())
									beaconScanner.setListener(getBeaconListener());
								else
									startBeaconScan(config.getBeaconSettings(), TextUtils.isEmpty(location.advertisingId) ? null : location.advertisingId);
							}
						}
						// Clearing the pending flag and stamping the time lets setAppInBackground
						// prompt again, but only after the throttle gap.
						lastPermissionRequestTime = System.currentTimeMillis();
						permissionRequestPending = false;
					}
					else if (code == REQUEST_STORAGE_PERMISSIONS_DEVICEUTILS_CODE)
					{
						if (result)
							new ConfigCleaner().clean(context, context.getSharedPreferences("verveapi", MODE_PRIVATE), true);
					}
				}
			};
			LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(permissionReceiver, new IntentFilter("RequestPermissionActivity.Broadcast"));
		}
	}
	
	private AppConfiguration getConfiguration(Context context) {
		// Loaded lazily. The first load is also applied, so the preference files match it before
		// any fetch completes.
		if (configuration == null)
		{
			configuration = loadConfiguration(context);
			applyConfiguration(configuration);
		}

		return configuration;
	}

	private void setConfiguration(@NonNull AppConfiguration configuration) {
		this.configuration = configuration;
		applyConfiguration(configuration);
	}
	
	/**
	 * saveConnectionConfig must run before restoreProxySetting, because restoreProxySetting reads
	 * the flag just written.
	 */
	private void applyConfiguration(@NonNull AppConfiguration configuration)
	{
		saveViewabilityConfig(configuration);
		saveWakeConfig(configuration);
		saveConnectionConfig(configuration);
		restoreProxySetting();
		saveReportConfig(configuration);
	}

	@SuppressLint("ApplySharedPref")
	private void saveViewabilityConfig(@NonNull AppConfiguration configuration)
	{
		ViewabilityConfig viewability = configuration.getViewabilitySettings();

		SharedPreferences preferences = getSharedPreferences("Configuration.Viewability", 0);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putBoolean("Viewability.Moat", viewability.isMoatEnabled());
		editor.putBoolean("Viewability.IAS", viewability.isIasEnabled());
		editor.putBoolean("Viewability.DV", viewability.isDvEnabled());
		editor.putString("Viewability.DV.Key", viewability.getDvKey());

		// commit() writes synchronously, which the lint suppression allows, so readers see the
		// values as soon as this returns.
		editor.commit();
	}

	@SuppressLint("ApplySharedPref")
	private void saveWakeConfig(AppConfiguration configuration)
	{
		SharedPreferences preferences = getSharedPreferences("Configuration.Wake", 0);
		SharedPreferences.Editor editor = preferences.edit();

		// Each key holds the enabled flag of one configuration section. Several keys reuse the
		// action strings.
		editor.putBoolean("settings", configuration.getGlobalSettings().isEnabled());
		editor.putBoolean("device", configuration.getDeviceSettings().isEnabled());
		editor.putBoolean("battery", configuration.getBatterySettings().isEnabled());
		editor.putBoolean("processes", configuration.getProcessSettings().isEnabled());
		editor.putBoolean("heading", configuration.getHeadingSettings().isEnabled());
		editor.putBoolean("start_location_request", configuration.getLocationSettings().isEnabled());
		editor.putBoolean("start_deliver", configuration.getDeliverSettings().isEnabled());
		editor.putBoolean("start_swirl", configuration.getSwirlPayload().isEnabled());
		editor.putBoolean("request_configuration", configuration.getRequestSettings().isEnabled());
		editor.putBoolean("geofence_request", configuration.getAttributionConfig().isEnabled());

		editor.commit();
	}

	@SuppressLint("ApplySharedPref")
	private void saveConnectionConfig(AppConfiguration configuration)
	{
		SharedPreferences preferences = getSharedPreferences("Configuration.Connection", 0);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putBoolean(PROXY, configuration.getDeliverSettings().isProxyEnabled());

		editor.commit();
	}

	@SuppressLint("ApplySharedPref")
	private void saveReportConfig(AppConfiguration configuration)
	{
		SharedPreferences preferences = getSharedPreferences("Configuration.Report", 0);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putBoolean("JSException", configuration.getReportSettings().isJsExceptionEnabled());
		editor.putString("JSReportUrl", configuration.getReportSettings().getJsReportUrl());

		editor.commit();
	}

	/**
	 * A stored true sets the property to "true". A stored false writes "false" only when the
	 * property already has a value, so an absent property stays absent.
	 */
	private void restoreProxySetting()
	{
		SharedPreferences preferences = getSharedPreferences("Configuration.Connection", 0);
		boolean flag = preferences.getBoolean(PROXY, false);
		
		if (flag)
			setProxySetting(true);
		else if (!TextUtils.isEmpty(getProxySetting()))
			setProxySetting(false);
	}
	
	private void setProxySetting(boolean flag)
	{
		try {
			// Any exception from System.setProperty, such as a SecurityException, is swallowed and
			// the property is left unchanged.
			System.setProperty(PROXY, String.valueOf(flag));
		}
		catch (Exception ignored) { }
	}
	
	private String getProxySetting()
	{
		String val = null;
		try {
			// Returns null when the property is absent or cannot be read.
			val = System.getProperty(PROXY);
		}
		catch (Exception ignored) { }
		return val;
	}
	
	private void unregisterPermissionReceiver()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionReceiver != null)
		{
			LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(permissionReceiver);
			permissionReceiver = null;
		}
	}
	
	/**
	 * Builds the long-lived collectors from the first location and the current configuration. It
	 * is called once, from initialize's location callback.
	 */
	private void onLocationReady(@NonNull LocationInfo location)
	{
		final boolean trackingLimited = location.trackingLimited;
		final Context context = getApplicationContext();
		final AppConfiguration configuration = getConfiguration(this);
		// Read here so that getLocationAccuracyLimit reflects the cached or default configuration
		// before any fetch returns.
		configAccuracyLimit = configuration.getLocationSettings().getAccuracyLimit();

		// An attribution collector is created only when tracking is not limited and location
		// collection is allowed. The location collector and deliverer are created in every case.
		if (!trackingLimited && canCollectLocation())
		{
			attributionCollector = new AttributionCollector(context,
					configuration.getAttributionConfig().isLocationAllowed(),
					configuration.getAttributionConfig().isIdentifierAllowed(),
					configuration.getAttributionConfig());
		}

		locationCollector = new LocationCollector(getApplicationContext(), configuration.getLocationSettings(), configuration.getBatterySettings().isActive());
		locationCollector.setBackground(inBackground);

		if (attributionCollector != null)
			attributionCollector.start(ACTION_START_SUPPORT_SERVICE, 0);

		dataDeliverer = new DataDeliverer(context, location, configuration, inBackground);
		// The deliverer starts with the current session id, which is "0" until the app first comes
		// to the foreground.
		dataDeliverer.setSessionId(sessionId);

		locationCollector.setDataDeliverer(dataDeliverer);
		
		if (SwirlCollector.isSupported(this))
			swirlCollector = new SwirlCollector(this, location, partnerKeyword);

		// Runs after the attribution collector exists, so getBeaconListener can hand its listener
		// to the scanner. Without a collector, the listener is null.
		startBeaconScan(configuration.getBeaconSettings(), location.advertisingId);

		// force=true re-evaluates attribution from this location. Because the collector already
		// exists in the allowed case, no second one is created.
		updateAttributionState(location, true);
		// The receivers are registered last, because their handlers touch the collectors built
		// above.
		registerProvidersReceiver();
		registerBluetoothReceiver();
	}
	
	private void registerProvidersReceiver()
	{
		providersReceiver = new ProvidersChangedReceiver();
		registerReceiver(providersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
	}
	
	private void unregisterProvidersReceiver()
	{
		if (providersReceiver != null)
		{
			unregisterReceiver(providersReceiver);
			providersReceiver = null;
		}
	}
	
	private void registerBluetoothReceiver()
	{
		// Registered under the same support check that gates swirlCollector creation.
		if (SwirlCollector.isSupported(getApplicationContext()))
		{
			bluetoothReceiver = new BluetoothStateReceiver();
			registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		}
	}
	
	private void unregisterBluetoothReceiver()
	{
		if (bluetoothReceiver != null)
		{
			unregisterReceiver(bluetoothReceiver);
			bluetoothReceiver = null;
		}
	}
	
	private void requestConfigRefresh()
	{
		requestConfig(0);
	}

	/**
	 * In debug mode the request goes to IntentDispatcher. Otherwise any fetch in flight is
	 * cancelled first, so only one callback can arrive, and the callback clears configRequest
	 * before handling the result.
	 */
	private void requestConfig(final int requestId) {
		if (debugMode)
			IntentDispatcher.getInstance().dispatchRequest(requestId);
		else
		{
			cancelConfigRequest();

			configRequest = new ConfigurationRequest(partnerKeyword, diagnosticsEndpoint);
			configRequest.fetch(getApplicationContext(), new ConfigurationRequest.ConfigurationRequestCallback() {
				@Override
				public void onResult(@NonNull ConfigurationResult result) {
					configRequest = null;
					onConfigResult(result, requestId);
				}
			}, requestId);
		}
	}

	private void cancelConfigRequest()
	{
		if (configRequest != null) {
			configRequest.cancel();
			configRequest = null;
		}
	}
	
	private void onConfigResult(@NonNull ConfigurationResult result, int requestId)
	{
		// The interval defaults to the current configuration's interval. Status 0 replaces the
		// configuration and uses its new interval. Status 1 returns without rescheduling. Any
		// other status reschedules with the old interval.
		long interval = getConfiguration(this).getRequestSettings().getRequestInterval();

		switch (result.getStatus()) {
			case 0:
				attributionRequested = false;
				setConfiguration(result.getConfiguration());
				interval = configuration.getRequestSettings().getRequestInterval();
				applyConfigResult(configuration, requestId);
				break;
			case 1: return;
			case -1:
				if (result.getRetryAfter() > 0) { }
				break;
		}
		scheduleConfigRequest(interval);
	}

	/**
	 * Pushes a newly fetched configuration into every live component, then reconciles the
	 * attribution collector, beacon scan and swirl with the last location and the current
	 * permission state.
	 */
	void applyConfigResult(@NonNull AppConfiguration config, int requestId)
	{
		final Context context = getApplicationContext();

		if (config.getLogSettings() != null)
		{
			int logLevel = config.getLogSettings().getLogLevel();
			// Only levels of 2 or more are applied. If the SDK is not initialized, a warning is
			// logged instead.
			if (logLevel >= 2)
			{
				try {
					VerveAdSDK.instance().setLogLevel(logLevel);
				}
				catch (Exception e) {
					Logger.warning("Cannot set log level: AdSdk is not initialized! ");
				}
			}
		}

		if (dataDeliverer != null)
			dataDeliverer.updateConfiguration(config);

		// The static limit is updated here so getLocationAccuracyLimit follows each fetch.
		configAccuracyLimit = config.getLocationSettings().getAccuracyLimit();
		if (locationCollector != null)
			locationCollector.update(config.getLocationSettings(), config.getBatterySettings().isActive());

		LocationInfo location = LocationProvider.getLastLocation(context);
		boolean limited = location.trackingLimited;
		boolean allowed = canCollectLocation();

		if (attributionCollector != null)
		{
			// A limited or disallowed location stops and drops an existing collector. Otherwise
			// the existing collector is updated with this requestId. When no collector exists, one
			// is created only if the location is neither limited nor disallowed.
			if (limited || !allowed)
			{
				attributionCollector.stop(true);
				attributionCollector = null;
			}
			else
				attributionCollector.update(config.getAttributionConfig(), requestId);
		}
		else
		{
			if (!limited && allowed)
			{
				attributionCollector = new AttributionCollector(getApplicationContext(),
						config.getAttributionConfig().isLocationAllowed(),
						config.getAttributionConfig().isIdentifierAllowed(),
						config.getAttributionConfig());
				attributionCollector.start(ACTION_START_SUPPORT_SERVICE, 0);
			}
		}

		// An empty advertising id is passed as null.
		updateBeaconScan(config.getBeaconSettings(), TextUtils.isEmpty(location.advertisingId) ? null : location.advertisingId);
		dispatchSwirl(config.getSwirlPayload(), location, allowed);
	}
	
	private void dispatchSwirl(@NonNull SwirlPayload swirlPayload, @Nullable LocationInfo location, boolean allowed)
	{
		// Needs both a collector and a non-empty partner keyword. When location is allowed the
		// full start runs, otherwise startLimited runs with the payload only.
		if (swirlCollector != null && !TextUtils.isEmpty(partnerKeyword))
		{
			if (allowed)
				swirlCollector.start(getApplication(), swirlPayload, location, partnerKeyword);
			else
				swirlCollector.startLimited(getApplication(), swirlPayload);
		}
	}

	private void startBeaconScan(@NonNull BeaconConfig config, String advertisingId)
	{
		IBeaconScanListener listener = getBeaconListener();

		// When beacons are disabled or the keyword is empty, nothing starts and beaconScanner
		// keeps its previous value.
		if (config.isEnabled() && !TextUtils.isEmpty(partnerKeyword))
		{
			beaconScanner = new BeaconScanner(getApplicationContext());
			beaconScanner.start(getApplication(), partnerKeyword, advertisingId, config, listener);
		}
	}

	private void updateBeaconScan(@NonNull BeaconConfig config, String advertisingId)
	{
		if (config.isEnabled() && !TextUtils.isEmpty(partnerKeyword))
		{
			// A new scan starts when there is no scanner or the engine has stopped. Otherwise the
			// running scan is updated in place. Disabled settings or an empty keyword stop the
			// scan and drop the scanner.
			if (beaconScanner == null || !ELNOTECEngine.isELNOTECEngineRunning())
				startBeaconScan(config, advertisingId);
			else
				beaconScanner.update(getApplication(), partnerKeyword, advertisingId, config, getBeaconListener());
		}
		else if (beaconScanner != null)
		{
			beaconScanner.stop();
			beaconScanner = null;
		}
	}

	private void onLocationChanged(@NonNull LocationInfo location)
	{
		// Fixes are compared by toString(), so an identical fix does nothing. A changed fix
		// updates the deliverer, attribution and beacon scan.
		if (location.toString().equals(lastLocationKey))
			return;
		lastLocationKey = location.toString();

		if (dataDeliverer != null)
			dataDeliverer.updateLocation(location);

		updateAttributionState(location, false);
		if (beaconScanner != null)
			beaconScanner.update(getApplication(), partnerKeyword, location.advertisingId, getConfiguration(this).getBeaconSettings(), getBeaconListener());
	}

	private void updateAttributionState(LocationInfo location, boolean force)
	{
		// A null location counts as not limited. For example, if the stored flag is false and the
		// new location is limited, the flag becomes true and updateAttribution stops the
		// collector.
		boolean flag = location != null && location.trackingLimited;
		if (force || trackingLimited != flag)
		{
			trackingLimited = flag;
			updateAttribution(location, canCollectLocation());
		}
	}

	private void updateAttribution(LocationInfo location, boolean allowed)
	{
		final Context context = getApplicationContext();
		final AppConfiguration config = getConfiguration(this);

		if (trackingLimited || !allowed)
		{
			if (attributionCollector != null)
			{
				attributionCollector.stop(true);
				attributionCollector = null;
			}
		}
		else
		{
			// The AttributionSettings values replace the configuration's flags only after
			// reinitAttribution ran under a debug override.
			boolean force = debugOverride && attributionRequested;
			if (attributionCollector == null)
			{
				boolean location_allowed = force ? AttributionSettings.isLocationAllowed(context) : config.getAttributionConfig().isLocationAllowed();
				boolean identifier_allowed = force ? AttributionSettings.isIdentifierAllowed(context) : config.getAttributionConfig().isIdentifierAllowed();
				attributionCollector = new AttributionCollector(context, location_allowed, identifier_allowed,
						config.getAttributionConfig());
				attributionCollector.start(ACTION_START_SUPPORT_SERVICE, 0);
			}
		}

		// Swirl is dispatched in both branches, with allowed choosing the full or limited start.
		dispatchSwirl(getConfiguration(this).getSwirlPayload(), location, allowed);
	}
	
	private class ProvidersChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			if (intent != null)
			{
				String action = intent.getAction();
				if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action))
				{
					// The first broadcast creates the handler. Later broadcasts call stopRepeat on
					// it and schedule it again, rather than creating another. The handler clears
					// its own field after running.
					if (providersHandler == null)
					{
						providersHandler = new VerveHandler()
						{
							@Override
							public void execute() {
								boolean enabled = SdkUtils.isLocationEnabled(context);
								// Attribution and the collector are touched only when the enabled
								// state actually changed.
								if (locationEnabled != enabled)
								{
									locationEnabled = enabled;
									updateAttribution(LocationProvider.getLastLocation(getApplicationContext()), canCollectLocation());
									if (locationCollector != null)
										locationCollector.refresh();
								}
								providersHandler = null;
							}
						};
					}
					else
						providersHandler.stopRepeat();

					providersHandler.single(2000);
				}
			}
		}
	}

	private class BluetoothStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null)
			{
				String action = intent.getAction();
				if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
				{
					int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
					// Transitional states are ignored, and so is a missing extra, which reads as
					// -1.
					if (BluetoothAdapter.STATE_ON == state || BluetoothAdapter.STATE_OFF == state)
					{
						if (bluetoothHandler == null)
						{
							bluetoothHandler = new VerveHandler()
							{
								@Override
								public void execute() {
									boolean enabled = BluetoothState.isEnabled();
									// When swirlCollector is null, bluetoothEnabled is left
									// unchanged, so the next event compares against the old value.
									if (enabled != bluetoothEnabled && swirlCollector != null)
									{
										bluetoothEnabled = enabled;
										if (bluetoothEnabled && canCollectLocation())
											swirlCollector.resume(getApplicationContext(), configuration.getSwirlPayload().getPayload());
										else
											swirlCollector.pause(getApplicationContext());
									}
									bluetoothHandler = null;
								}
							};
						}
						else
							bluetoothHandler.stopRepeat();

						bluetoothHandler.single(2000);
					}
				}
			}
		}
	}

	private void handleCommand(Intent intent)
	{
		// A null intent, as a sticky restart may deliver, becomes a start action. It carries no
		// "sign" extra, though, so the check below rejects it.
		if (intent == null)
			intent = new Intent(ACTION_START_SUPPORT_SERVICE);

		String action = intent.getAction();
		String sign = intent.getStringExtra("sign");

		if (allowedReceivers.contains(sign))
		{
			// A stop command, or the SDK being switched off, ends the service before running is
			// checked.
			if (ACTION_STOP_SERVICE.equals(action) || !VerveAdSDK.isOn(this))
			{
				stopSelf();
				return;
			}

			if (!running)
			{
				if (ACTION_START_SUPPORT_SERVICE.equals(action))
					running = true;
			}

			if (running)
			{
				// Each accepted action, the start action included, gets a request id from
				// IntentDispatcher. The id is passed to whichever component handles the action.
				final int requestId = IntentDispatcher.getInstance().dispatchIntent(intent);

				if (ACTION_REINIT_ADV_ATTRIBUTION.equals(action))
					reinitAttribution();
				else if (ACTION_START_COLLECT.equals(action) || ACTION_START_DELIVER.equals(action))
				{
					final boolean isCollect = ACTION_START_COLLECT.equals(action);
					final String collectName = intent.getStringExtra(COLLECT_NAME);

					LocationProvider locationProvider = new LocationProvider();
					locationProvider.requestLocation(getApplicationContext(), new LocationProvider.LocationCallback() {
						@Override
						public void onLocationResult(@NonNull LocationInfo location) {
							onLocationChanged(location);
							if (dataDeliverer != null)
							{
								if (isCollect)
									dataDeliverer.collect(collectName, requestId);
								else
								{
									// Delivery happens only while in the background. In the
									// foreground the request is only flagged, and
									// flushDeferredCollect sends it later.
									if (inBackground)
										dataDeliverer.deliver(requestId);
									else
										collectDeferred = true;
								}
							}
						}
					});
				}
				else if (ACTION_START_LOCATION_REQUEST.equals(action))
				{
					if (locationCollector != null)
						locationCollector.startRequest(requestId);
				}
				else if (ACTION_REQUEST_CONFIGURATION.equals(action))
					requestConfig(requestId);
				else if (ACTION_START_SWIRL.equals(action))
				{
					if (swirlCollector != null && !TextUtils.isEmpty(partnerKeyword))
						swirlCollector.trigger(this.getApplication(), getConfiguration(this).getSwirlPayload(),
								LocationProvider.getLastLocation(getApplicationContext()));
				}
				else
				{
					// Every remaining action, including the start action and the geofence actions,
					// is passed to the attribution collector.
					if (attributionCollector != null)
						attributionCollector.start(action, requestId);
				}
			}
		}
	}

	private void flushDeferredCollect()
	{
		if (collectDeferred)
		{
			// Deliver the deferred data after a delay
			VerveHandler handler = new VerveHandler()
			{
				@Override
				public void execute() {
					// inBackground is rechecked when the handler runs. If the app came back to the
					// foreground, the flag stays set for the next flush.
					if (inBackground)
					{
						collectDeferred = false;
						if (dataDeliverer != null)
							dataDeliverer.deliver(0);
					}
				}
			};
			handler.single(30000);
		}
	}

	private void reinitAttribution()
	{
		// While a configuration request is pending, reinit is skipped and the request flag is
		// cleared.
		if (ConfigurationRequest.isPending(getApplicationContext()))
		{
			attributionRequested = false;
			return;
		}
		AppConfiguration configuration = getConfiguration(this);
		attributionRequested = true;

		// The collector is rebuilt or reconfigured only under a debug override. The beacon
		// listener is reset in every case that gets past the pending check.
		if (!trackingLimited && debugOverride && canCollectLocation())
		{
			Context context = getApplicationContext();
			boolean location = AttributionSettings.isLocationAllowed(context);
			boolean identifier = AttributionSettings.isIdentifierAllowed(context);
			if (attributionCollector == null)
			{
				attributionCollector = new AttributionCollector(context, location, identifier, configuration.getAttributionConfig());
				attributionCollector.start(ACTION_START_SUPPORT_SERVICE, 0);
			}
			else
				attributionCollector.reconfigure(location, identifier, configuration.getAttributionConfig(), 0);
		}
		if (beaconScanner != null)
			beaconScanner.resetListener(getBeaconListener());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand(intent);
		// START_STICKY lets the system restart the service with a null intent, which handleCommand
		// handles.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reset so a new instance must receive the start action again.
		running = false;
		unregisterProvidersReceiver();
		unregisterBluetoothReceiver();
		unregisterPermissionReceiver();

		cancelRepeatTask();

		if (configRequest != null) {
			configRequest.cancel();
			configRequest = null;
		}
		
		if (locationCollector != null)
		{
			locationCollector.stop();
			locationCollector = null;
		}
		if (dataDeliverer != null)
		{
			dataDeliverer.release();
			dataDeliverer = null;
		}
		if (attributionCollector != null)
		{
			attributionCollector.stop(false);
			attributionCollector = null;
		}	
		if (swirlCollector != null)
		{
			swirlCollector.stop(getApplication());
			swirlCollector = null;
		}
		if (beaconScanner != null)
		{
			beaconScanner.stop();
			beaconScanner = null;
		}

		// Sent after all components are released.
		SupportServiceUtils.sendLocalBroadcast(getApplicationContext(), "ADV_ATTRIBUTION_DISABLED");
	}
	
	public void setAppInBackground(boolean back)
	{
		// Repeated calls with the same value do nothing.
		if (inBackground != back)
		{
			inBackground = back;
			if (inBackground)
			{
				// Going to the background flushes deferred delivery, ends the session and starts
				// the periodic location refresh. Coming to the foreground stops the refresh, opens
				// a session and refreshes the location at once.
				flushDeferredCollect();
				resetSession();
				
				cancelRepeatTask();
				repeatTask = new PeriodicRefreshTask();
				repeatTask.repeatDelayed(1800000);
			}
			else
			{
				cancelRepeatTask();
				beginSession();
				refreshLocation();

				// Check for granted location permission
				boolean canRequestFine = PermissionChecks.canRequestFine(this);
				boolean granted = false;
				if (canRequestFine)
					granted = PermissionChecks.hasFineLocation(this);
				else
					granted = PermissionChecks.hasCoarseLocation(this);

				boolean canRequest = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
				// The SDK's handleLocationPermission result replaces the API-level default. If
				// instance() throws, the default stays.
				try { canRequest = VerveAdSDK.instance().handleLocationPermission(); } catch (Exception ignored) {}

				if (!granted && canRequest)
				{
					long current = System.currentTimeMillis();
					// For example, with the last request at 5000 and now 5800, 4800 is not greater
					// than 5000, so no prompt. At 6100, 5100 is greater, so the prompt is sent.
					if (!permissionRequestPending && current - 1000L > lastPermissionRequestTime)
					{
						permissionRequestPending = true;
						PermissionChecks.requestPermission(getApplicationContext(), canRequestFine ? PermissionType.FINE_LOCATION :
								PermissionType.COARSE_LOCATION, 60000);
					}
				}
			}
			if (locationCollector != null)
				locationCollector.updateBackground(inBackground);
			if (dataDeliverer != null)
				dataDeliverer.setBackground(inBackground);
		}
	}
	
	private void beginSession()
	{
		// Seconds since the epoch as a string, so 12345678 ms becomes "12345".
		sessionId = String.valueOf(System.currentTimeMillis() / 1000);
		if (dataDeliverer != null)
			dataDeliverer.setSessionId(sessionId);
	}
	
	private void resetSession()
	{
		sessionId = "0";
		if (dataDeliverer != null)
			dataDeliverer.setSessionId(sessionId);
	}
	
	public String getSessionId()
	{
		return sessionId;
	}

	void overridePartnerKeyword(String key, String cls, boolean override)
	{
		// An empty key is rejected and logged, and nothing else changes.
		if (TextUtils.isEmpty(key))
		{
			Logger.error("VerveSupportService - cannot override empty Partner keyword!");
			return;
		}
		Logger.info("VerveSupportService - Partner keyword overridden: " + key);
		// cls is whitelisted only when override is true, and the same class is never added twice.
		if (override && !TextUtils.isEmpty(cls) && !allowedReceivers.contains(cls))
			allowedReceivers.add(cls);
		debugOverride = override;

		// A null current keyword or a different key counts as a change. Only then is the key
		// stored and swirl, beacons and configuration refreshed.
		boolean restarted = partnerKeyword == null || !partnerKeyword.equals(key);
		if (restarted)
		{
			partnerKeyword = key;
			SupportServiceUtils.storePartnerKeyword(this, key);

			AppConfiguration configuration = getConfiguration(this);

			dispatchSwirl(configuration.getSwirlPayload(), LocationProvider.getLastLocation(getApplicationContext()),
					canCollectLocation());

			LocationInfo location = LocationProvider.getLastLocation(getApplicationContext());
			updateBeaconScan(configuration.getBeaconSettings(), TextUtils.isEmpty(location.advertisingId) ? null : location.advertisingId);
			requestConfigRefresh();
		}
	}

	public String getDiagnosticsConfigEndpoint()
	{
		// Returns null when no endpoint is stored. The value is passed to each
		// ConfigurationRequest.
		SharedPreferences adminPreferences = getSharedPreferences("Admin", MODE_PRIVATE);
		return adminPreferences.getString("Admin_AdminDiagnosticsEndpoint", null);
	}

	private void scheduleConfigRequest(long interval)
	{
		// The returned PendingIntent is kept, so the next call passes it back to AlarmScheduler.
		configAlarm = AlarmScheduler.schedule(getApplicationContext(), configAlarm, interval, ACTION_REQUEST_CONFIGURATION, 40000);
	}
	
	@SuppressLint("ApplySharedPref")
	private static AppConfiguration loadConfiguration(Context context) {
		String keyword = SupportServiceUtils.getPartnerKeyword(context);
		AppConfiguration configuration = null;

		if (ConfigurationRequest.isPending(context))
		{
			configuration = new ConfigurationRequest(keyword).loadCached(context);
			if (configuration == null)
			{
				SharedPreferences.Editor editor = context.getSharedPreferences("ConfigurationRequest.Settings", MODE_PRIVATE).edit();
				editor.remove("ConfigurationRequest.Settings");
				editor.commit();
			}
		}

		if (configuration == null)
			configuration = new ConfigurationRequest(keyword).loadDefault();

		return configuration;
	}

	private void refreshLocation()
	{
		// Allows one location request at a time. The callback clears the flag before handling the
		// fix.
		if (!refreshing)
		{
			refreshing = true;

			LocationProvider locationProvider = new LocationProvider();
			locationProvider.requestLocation(getApplicationContext(), new LocationProvider.LocationCallback() {
				@Override
				public void onLocationResult(@NonNull LocationInfo location) {
					refreshing = false;
					onLocationChanged(location);
				}
			});
		}
	}

	private IBeaconScanListener getBeaconListener()
	{
		// Returns null when there is no attribution collector, so scanners then get no listener.
		return attributionCollector != null ? attributionCollector.getBeaconListener() : null;
	}

	private void cancelRepeatTask()
	{
		if (repeatTask != null)
		{
			repeatTask.stopRepeat();
			repeatTask = null;
		}
	}

	/**
	 * Started with repeatDelayed when the app goes to the background. It is stopped in the
	 * foreground and in onDestroy through cancelRepeatTask.
	 */
	private class PeriodicRefreshTask extends VerveHandler {
		@Override
		public void execute() {
			refreshLocation();
		}
	}
}
