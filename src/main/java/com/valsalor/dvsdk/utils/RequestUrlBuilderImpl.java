/*
 * Builds the request URLs that an ad measurement SDK sends: a bootstrap request, a visit request,
 * and event pixel URLs for start, pause, mute, measured, viewed, quartile, bucket, sync and error
 * events. Every URL except the bootstrap one is rooted at tpsBase(), which prefers a base URL
 * saved in shared preferences and otherwise uses the host from BootstrapData. Two pieces of state
 * are shared by the builders. The first is bootstrapData, which must be set through
 * setBootstrapData before any builder that reads the session id runs. The second is advertisingId,
 * which is filled asynchronously after fetchAdvertising and is added as idfa once it is present.
 * Most builders append keys to a StringBuilder, add optional location, add a random cache-buster
 * value, and then strip every space from the result.
 */
package com.valsalor.dvsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.threads.ViewabilityThread;
import com.valsalor.dvsdk.utils.gps.ClientMetadata;
import com.valsalor.dvsdk.utils.gps.GpsHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

/**
 * Implements both the URL-building interface and the GPS helper listener, so the same instance
 * that builds URLs also receives the callback that sets advertisingId.
 */
public class RequestUrlBuilderImpl implements RequestUrlBuilder, GpsHelper.GpsHelperListener {

    /**
     * Query-key prefixes. The two that begin with "?" (apikey and impid) must be the first key
     * after the path, and all others begin with "&". Most values are appended unencoded, so
     * callers must pass values that are already URL-safe; only location and the app label go
     * through URLEncoder.
     */
    private static final String URL_ApiKey = "?apikey=";
    private static final String URL_NAID = "&naid=";
    private static final String URL_NAN = "&nan=";
    private static final String URL_NAPR = "&napr=";
    private static final String URL_NAPT = "&napt=";
    private static final String URL_DWVS = "&dwvs=";
    private static final String URL_AWVU = "&awvu=";
    private static final String URL_DVTAGVER = "&dvtagver=";
    private static final String URL_TAGTYPE = "&tagtype=";
    private static final String URL_ISAVMMS = "&isavmms=";
    private static final String URL_GEO_LATITUDE = "&la=";
    private static final String URL_GEO_LONGITUDE = "&lo=";
    private static final String URL_IMPRESSION_ORIGIN = "&origin=";
    private static final String URL_AVMIN = "&avmin=";
    private static final String URL_AVMAX = "&avmax=";
    private static final String URL_DT = "&dt=";
    private static final String URL_JSE = "&jse=";
    private static final String URL_WINDOW_NAME = "&winname=";
    private static final String URL_ISMMS = "&ismms=";
    private static final String URL_ISBXDMS = "&isbxdms=";
    private static final String URL_IDFA = "&idfa=";
    private static final String URL_VIEWABLE_LANDSCAPE_ACCUMULATION = "&vmsl="; // vmsl = v-milliseconds landscape
    private static final String URL_VIEWABLE_PORTRAIT_ACCUMULATION = "&vmsp="; // vmsp = v-milliseconds portrait
    private static final String URL_TOTAL_LANDSCAPE_ACCUMULATION = "&tmsl="; // tmsl = t-milliseconds landscape
    private static final String URL_TOTAL_PORTRAIT_ACCUMULATION = "&tmsp="; // tmsp = t-milliseconds portrait
    private static final String URL_ISDVVID = "&isdvvid=";
    private static final String URL_DSV = "&dsv=";
    private static final String URL_ISHEMS = "&ishems=";
    private static final String URL_PLC = "&plc=";
    private static final String URL_IMPID = "?impid=";
    private static final String URL_CACHEBUSTER = "&cbust=";
    private static final String URL_q1IABVMS = "&q1iabvms=";
    private static final String URL_q2IABVMS = "&q2iabvms=";
    private static final String URL_q3IABVMS = "&q3iabvms=";
    private static final String URL_q4IABVMS = "&q4iabvms=";
    private static final String URL_COMPIMPID = "&compImpId=";
    private static final String URL_ISNFIABVMS = "&isnsiabvms=";
    private static final String URL_ISIABVMS = "&isiabvms="; // IAB Viewed milliseconds
    private static final String URL_CMP = "&cmp=";
    private static final String URL_SESSID = "&sessid=";
    private static final String URL_SID = "&sid=";
    private static final String URL_VPWDTH = "&vpwdth=";
    private static final String URL_VPHGT = "&vphgt=";
    private static final String URL_ADWDTH = "&adwdth=";
    private static final String URL_ADHGT = "&adhgt=";
    private static final String URL_ISPNVMS = "&ispvms=";
    private static final String URL_ADID = "&adid=";
    private static final String URL_UID = "&uid=";
    private static final String URL_CTX = "&ctx=";
    private static final String URL_VIT = "&vit=";
    private static final String URL_VIEWABILITY_INTEGRATION = "&vit=";
    private static final String URL_ABC = "&abc=";
    private static final String URL_ADSRV = "&adsrv=";
    private static final String PROTOCOL_TO_USE = "https://";

    /**
     * Used for shared preferences, display metrics, application info and the advertising-id
     * lookup.
     */
    private Context context;

    /**
     * Supplies the session id and the fallback host. Every builder except buildBootstrapUrl
     * dereferences it, so those calls throw NullPointerException until setBootstrapData has run.
     */
    private BootstrapData bootstrapData;
    /**
     * Stays null until onFetchAdInfoCompleted runs. While it is null or empty, the idfa key is
     * left out of every URL that would otherwise carry it.
     */
    private String advertisingId;

    /** The measurement servers' base URL: the DV_BASE_URL setting (preferences DV_SHARED_PREFERENCES), when one is saved. */
    private String baseUrl() {
        // Mode 0 is Context.MODE_PRIVATE. getString returns null when the key was never saved, and
        // callers treat null as "no saved base".
        return context.getSharedPreferences("DV_SHARED_PREFERENCES", 0).getString("DV_BASE_URL", null);
    }

    /** Where the event pixels go: the base URL setting, else the bootstrap's host. */
    private String tpsBase() {
        String base = baseUrl();
        return base != null ? base.replaceAll("/$", "") : PROTOCOL_TO_USE + bootstrapData.getTpsDnsName();
    }

    /**
     * Only stores the context. Bootstrap data and the advertising id arrive later through
     * setBootstrapData and fetchAdvertising.
     */
    public RequestUrlBuilderImpl(Context context) {
        this.context = context;
    }

    /**
     * Adds la and lo only when both are non-zero, so a reading of exactly 0.0 on either axis drops
     * both keys. Values come from Double.toString and are URL-encoded, so -33.8688 stays
     * "-33.8688" because '-' and '.' are not escaped. Any exception is swallowed and the caller
     * goes on building its URL.
     */
    private void addLocationData(double lastKnownLatitude, double lastKnownLongitude, StringBuilder builder){
            if (lastKnownLatitude != 0 && lastKnownLongitude != 0d) {

                try {
                    builder
                            .append(URL_GEO_LATITUDE)
                            .append(URLEncoder.encode(String.valueOf(lastKnownLatitude), "utf-8"));
                    builder
                            .append(URL_GEO_LONGITUDE)
                            .append(URLEncoder.encode(String.valueOf(lastKnownLongitude), "utf-8"));
                } catch (Exception e) {
                }
            }
    }

    /**
     * Appends keys in this order: base, path, impid (the "?" key), sessid, dsv, location, vit, the
     * raw creativeType fragment, cbust, and then the four accumulators. creativeType is added
     * after "&" without encoding, so it must already be in key=value form.
     */
    @Override
    public String buildStartUrl(String impressionId, String creativeType,
                                double lastKnownLatitude, double lastKnownLongitude,
                                long vmsp, long vmsl, long tmsp, long tmsl) {
        StringBuilder builder = new StringBuilder();
        builder
                .append(tpsBase())
                .append("/event.gif")
                .append(URL_IMPID).append(impressionId)
                .append(URL_SESSID).append(bootstrapData.getSessionId())
                .append(URL_DSV).append("1.581");

        addLocationData(lastKnownLatitude,lastKnownLongitude,builder);

        builder.append(URL_VIT).append("4");
        if(creativeType != null && !creativeType.isEmpty())
            builder.append("&").append(creativeType);

        // A new Random is created on each call and nextInt may be negative, for example
        // "&cbust=-1804289383". This means two calls with identical inputs almost always produce
        // different URLs.
        builder.append(URL_CACHEBUSTER).append(new Random().nextInt());

        builder
                .append(URL_VIEWABLE_PORTRAIT_ACCUMULATION).append(vmsp)
                .append(URL_VIEWABLE_LANDSCAPE_ACCUMULATION).append(vmsl)
                .append(URL_TOTAL_PORTRAIT_ACCUMULATION).append(tmsp)
                .append(URL_TOTAL_LANDSCAPE_ACCUMULATION).append(tmsl);

        // Removes every space from the finished URL, including spaces inside caller-supplied
        // values, so an impressionId of "ab 12" is sent as "ab12".
        return builder.toString().replace(" ", "");
    }

    /**
     * The buckets array must not be empty, because its last element is read for napt and an empty
     * array throws ArrayIndexOutOfBoundsException. isMms is sent twice, under both ismms and
     * isavmms.
     */
    @Override
    public String buildVideoBucketsUrl(String impressionId, int quartile, long isMms, long[] buckets, long biggest,
                                       String extraParams, double lastKnownLatitude, double lastKnownLongitude,
                                       long vmsp, long vmsl, long tmsp, long tmsl) {
        StringBuilder builder = new StringBuilder();
        builder
                .append(tpsBase())
                .append("/event.gif")
                .append(URL_IMPID).append(impressionId)
                .append(URL_SESSID).append(bootstrapData.getSessionId())
                .append(URL_DSV).append("1.581")
                .append(URL_ISMMS).append(isMms)
                .append(URL_ISAVMMS).append(isMms)
                .append(URL_VIT).append("4");

        // extraParams is skipped when null or empty; otherwise it is added raw after "&", so it
        // must already be formatted as query pairs.
        if(extraParams != null && !extraParams.isEmpty())
            builder.append("&").append(extraParams);

        // Example: quartile 2, buckets {0, 300, 0, 500, 1200} and biggest 700 produce
        // "&q2b1=300&q2b3=500&q2ad=700&isbxdms=800&napt=1200". Zero buckets are skipped but keep
        // their index, and the sum covers only the buckets that are sent.
        long sum = 0;
        String quartileStr = "q" + quartile;
        // the last bucket holds the play time and is sent separately
        for (int i = 0; i < buckets.length - 1; i++) {
            if(buckets[i] != 0) {
                builder.append("&").append(quartileStr).append("b").append(i).append("=").append(buckets[i]);
                sum += buckets[i];
            }
        }

        builder.append("&").append(quartileStr).append("ad=").append(biggest)
                .append(URL_ISBXDMS).append(sum)
                .append(URL_NAPT).append(buckets[buckets.length - 1]);

        if (advertisingId != null && !advertisingId.isEmpty())
            builder.append(URL_IDFA).append(advertisingId);

        addLocationData(lastKnownLatitude,lastKnownLongitude,builder);

        builder.append(URL_CACHEBUSTER).append(new Random().nextInt());

        builder
                .append(URL_VIEWABLE_PORTRAIT_ACCUMULATION).append(vmsp)
                .append(URL_VIEWABLE_LANDSCAPE_ACCUMULATION).append(vmsl)
                .append(URL_TOTAL_PORTRAIT_ACCUMULATION).append(tmsp)
                .append(URL_TOTAL_LANDSCAPE_ACCUMULATION).append(tmsl);
        return builder.toString().replace(" ", "");
    }

    /**
     * Unlike the video variant, every bucket except the last is written, zeros included, under
     * plain "b" keys, and there is no quartile prefix or ad key.
     */
    @Override
    public String buildBucketsUrl(String impressionId, long isMms, long[] buckets,
                                  double lastKnownLatitude, double lastKnownLongitude,
                                  long vmsp, long vmsl, long tmsp, long tmsl) {
        StringBuilder builder = new StringBuilder();
        builder
                .append(tpsBase())
                .append("/event.gif")
                .append(URL_IMPID).append(impressionId)
                .append(URL_SESSID).append(bootstrapData.getSessionId())
                .append(URL_DSV).append("1.581")
                .append(URL_ISMMS).append(isMms)
                .append(URL_VIT).append("4");

        long sum = 0;
        // Example: {100, 0, 50, 900} produces "&b0=100&b1=0&b2=50&isbxdms=150&napt=900". An empty
        // array throws when buckets[buckets.length - 1] is read below.
        for (int i = 0; i < buckets.length - 1; i++) {
            builder.append("&b").append(i).append("=").append(buckets[i]);
            sum += buckets[i];
        }

        builder
                .append(URL_ISBXDMS).append(sum)
                .append(URL_NAPT).append(buckets[buckets.length - 1]);

        if (advertisingId != null && !advertisingId.isEmpty())
            builder.append(URL_IDFA).append(advertisingId);

        addLocationData(lastKnownLatitude,lastKnownLongitude,builder);

        builder.append(URL_CACHEBUSTER).append(new Random().nextInt());

        builder
                .append(URL_VIEWABLE_PORTRAIT_ACCUMULATION).append(vmsp)
                .append(URL_VIEWABLE_LANDSCAPE_ACCUMULATION).append(vmsl)
                .append(URL_TOTAL_PORTRAIT_ACCUMULATION).append(tmsp)
                .append(URL_TOTAL_LANDSCAPE_ACCUMULATION).append(tmsl);

        return builder.toString().replace(" ", "");
    }

    /**
     * Ad width and height are sent exactly as passed in, while the viewport size is derived from
     * the device's display metrics.
     */
    @Override
    public String buildMeasuredUrl(String impressionId, float width, float height,
                                   String creativeType, long isMms, double lastKnownLatitude, double lastKnownLongitude,
                                   long vmsp, long vmsl, long tmsp, long tmsl) {
        StringBuilder builder = new StringBuilder();
        builder
                .append(tpsBase())
                .append("/event.gif")
                .append(URL_IMPID).append(impressionId)
                .append(URL_SESSID).append(bootstrapData.getSessionId())
                .append(URL_DSV).append("1.581");

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Dividing pixels by density gives density-independent units. For example, 1080 px at
        // density 3.0 gives 360.0, which Float.toString appends as "360.0", so a decimal part
        // always appears.
        float vpwdth = displayMetrics.widthPixels / displayMetrics.density;
        float vphgt = displayMetrics.heightPixels / displayMetrics.density;

        builder
                .append(URL_VPWDTH).append(vpwdth)
                .append(URL_VPHGT).append(vphgt)
                .append(URL_ADWDTH).append(width)
                .append(URL_ADHGT).append(height)
                .append(URL_ISMMS).append(isMms);

        if (advertisingId != null && !advertisingId.isEmpty())
                builder.append(URL_IDFA).append(advertisingId);

        addLocationData(lastKnownLatitude, lastKnownLongitude, builder);

        builder.append(URL_CACHEBUSTER).append(new Random().nextInt());

        builder
                .append(URL_VIEWABLE_PORTRAIT_ACCUMULATION).append(vmsp)
                .append(URL_VIEWABLE_LANDSCAPE_ACCUMULATION).append(vmsl)
                .append(URL_TOTAL_PORTRAIT_ACCUMULATION).append(tmsp)
                .append(URL_TOTAL_LANDSCAPE_ACCUMULATION).append(tmsl);

        // In this builder, vit and the creativeType fragment come after the accumulators rather
        // than before the cache-buster as in buildStartUrl.
        builder.append(URL_VIT).append("4");

        if(creativeType != null && !creativeType.isEmpty())
            builder.append("&").append(creativeType);

        return builder.toString().replace(" ", "");
    }

    @Override
    public void setBootstrapData(BootstrapData bootstrapData) {
        // URLs built after this call use the new session id and host; URLs already built are not
        // affected.
        this.bootstrapData = bootstrapData;
    }

    @Override
    public void fetchAdvertising() {
        // The lookup starts only when GpsHelper.isLimitAdTrackingEnabled returns false; otherwise
        // advertisingId keeps whatever value it had. The fetch is asynchronous with this object as
        // its listener, so URLs built before onFetchAdInfoCompleted carry no idfa.
        if (!GpsHelper.isLimitAdTrackingEnabled(context))
            GpsHelper.fetchAdvertisingInfoAsync(context, this);
    }

    @Override
    public void onFetchAdInfoCompleted() {
        // Reads the device id from ClientMetadata.getInstance(context). A null or empty value
        // keeps idfa out of later URLs.
        ClientMetadata clientMetadata = ClientMetadata.getInstance(context);
        advertisingId = clientMetadata.getDeviceId();
    }

    /**
     * Carries no accumulators and no creativeType. compImpId is added raw, and only when it is
     * non-empty.
     */
    @Override
    public String buildSyncUrl(String impressionId, String compImpId, double lastKnownLatitude, double lastKnownLongitude) {
        StringBuilder builder = new StringBuilder();
        builder
                .append(tpsBase())
                .append("/event.gif")
                .append(URL_IMPID).append(impressionId)
                .append(URL_SESSID).append(bootstrapData.getSessionId())
                .append(URL_DSV).append("1.581")
                .append(URL_VIT).append("4");

        if (advertisingId != null && !advertisingId.isEmpty())
            builder.append(URL_IDFA).append(advertisingId);

        if (compImpId != null && !compImpId.isEmpty())
            builder.append(URL_COMPIMPID).append(compImpId);

        addLocationData(lastKnownLatitude, lastKnownLongitude, builder);

        builder.append(URL_CACHEBUSTER).append(new Random().nextInt());

        return builder.toString().replace(" ", "");
    }

    @Override
    public String buildViewedUrl(String impressionId, long lastViewableStartTs, long isMMS, double lastKnownLatitude, double lastKnownLongitude, long vmsp, long vmsl, long tmsp, long tmsl, boolean isPartialViewed) {
        // Example: with the clock at 10000 and lastViewableStartTs 7500, isiabvms is 2500.
        // Math.abs keeps the value non-negative when the start stamp is later than the clock, so a
        // start of 12000 gives 2000.
        long totalMS = Math.abs(System.currentTimeMillis() - lastViewableStartTs);    //timeMS
        StringBuilder builder = new StringBuilder();
        builder
                .append(tpsBase())
                .append("/event.gif")
                .append(URL_IMPID).append(impressionId)
                .append(URL_SESSID).append(bootstrapData.getSessionId())
                .append(URL_DSV).append("1.581")
                .append(URL_ISPNVMS).append(isPartialViewed)
                .append(URL_VIT).append("4")
                .append(URL_ISIABVMS).append(totalMS)
                .append(URL_ISMMS).append(isMMS);

        if (advertisingId != null && !advertisingId.isEmpty())
            builder.append(URL_IDFA).append(advertisingId);

        addLocationData(lastKnownLatitude, lastKnownLongitude, builder);

        builder.append(URL_CACHEBUSTER).append(new Random().nextInt());

        builder
                .append(URL_VIEWABLE_PORTRAIT_ACCUMULATION).append(vmsp)
                .append(URL_VIEWABLE_LANDSCAPE_ACCUMULATION).append(vmsl)
                .append(URL_TOTAL_PORTRAIT_ACCUMULATION).append(tmsp)
                .append(URL_TOTAL_LANDSCAPE_ACCUMULATION).append(tmsl);

        return builder.toString().replace(" ", "");
    }

    /**
     * Uses the same keys and order as buildViewedUrl, then adds one quartile-specific key that
     * carries the same totalMS.
     */
    @Override
    public String buildViewedQuartileUrl(String impressionId, long lastViewableStartTs, long isMMS, double lastKnownLatitude,
        double lastKnownLongitude, long vmsp, long vmsl, long tmsp, long tmsl, boolean isPartialViewed, ViewabilityThread.QuartileEnum quartile) {
        long totalMS = Math.abs(System.currentTimeMillis() - lastViewableStartTs);    //timeMS
        StringBuilder builder = new StringBuilder();
        builder
                .append(tpsBase())
                .append("/event.gif")
                .append(URL_IMPID).append(impressionId)
                .append(URL_SESSID).append(bootstrapData.getSessionId())
                .append(URL_DSV).append("1.581")
                .append(URL_ISPNVMS).append(isPartialViewed)
                .append(URL_VIT).append("4")
                .append(URL_ISIABVMS).append(totalMS)
                .append(URL_ISMMS).append(isMMS);

        if (advertisingId != null && !advertisingId.isEmpty())
                builder.append(URL_IDFA).append(advertisingId);
        addLocationData(lastKnownLatitude, lastKnownLongitude, builder);

        builder.append(URL_CACHEBUSTER).append(new Random().nextInt());

        builder
                .append(URL_VIEWABLE_PORTRAIT_ACCUMULATION).append(vmsp)
                .append(URL_VIEWABLE_LANDSCAPE_ACCUMULATION).append(vmsl)
                .append(URL_TOTAL_PORTRAIT_ACCUMULATION).append(tmsp)
                .append(URL_TOTAL_LANDSCAPE_ACCUMULATION).append(tmsl);

        // Switching on a null quartile throws NullPointerException, and a constant not listed here
        // adds no quartile key. Example: SecondQuartile with totalMS 2500 appends
        // "&q2iabvms=2500".
        switch (quartile) {
            case FirstQuartile:
                builder.append(URL_q1IABVMS).append(totalMS);
                break;
            case SecondQuartile:
                builder.append(URL_q2IABVMS).append(totalMS);
                break;
            case ThirdQuartile:
                builder.append(URL_q3IABVMS).append(totalMS);
                break;
            case ForthQuartile:
                builder.append(URL_q4IABVMS).append(totalMS);
                break;
        }

        return builder.toString();
    }

    /**
     * Produces the same keys in the same order as buildStartUrl, so a pause URL differs from a
     * start URL only in the values passed and the creativeType fragment.
     */
    @Override
    public String buildPauseUrl(String impressionId, String creativeType, double lastKnownLatitude,
                                double lastKnownLongitude, long vmsp, long vmsl, long tmsp, long tmsl) {
        StringBuilder builder = new StringBuilder();
        builder
                .append(tpsBase())
                .append("/event.gif")
                .append(URL_IMPID).append(impressionId)
                .append(URL_SESSID).append(bootstrapData.getSessionId())
                .append(URL_DSV).append("1.581");

        addLocationData(lastKnownLatitude,lastKnownLongitude,builder);

        builder.append(URL_VIT).append("4");

        if(creativeType != null && !creativeType.isEmpty())
            builder.append("&").append(creativeType);

        builder
                .append(URL_CACHEBUSTER).append(new Random().nextInt())
                .append(URL_VIEWABLE_PORTRAIT_ACCUMULATION).append(vmsp)
                .append(URL_VIEWABLE_LANDSCAPE_ACCUMULATION).append(vmsl)
                .append(URL_TOTAL_PORTRAIT_ACCUMULATION).append(tmsp)
                .append(URL_TOTAL_LANDSCAPE_ACCUMULATION).append(tmsl);

        return builder.toString().replace(" ", "");
    }

    /**
     * Uses the same keys as buildPauseUrl, except that vit moves to the very end, after the
     * accumulators.
     */
    @Override
    public String buildMuteUrl(String impressionId, String creativeType, double lastKnownLatitude,
                               double lastKnownLongitude, long vmsp, long vmsl, long tmsp, long tmsl) {
        StringBuilder builder = new StringBuilder();
        builder
                .append(tpsBase())
                .append("/event.gif")
                .append(URL_IMPID).append(impressionId)
                .append(URL_SESSID).append(bootstrapData.getSessionId())
                .append(URL_DSV).append("1.581");

        addLocationData(lastKnownLatitude,lastKnownLongitude,builder);

        if(creativeType != null && !creativeType.isEmpty())
            builder.append("&").append(creativeType);

        builder
                .append(URL_CACHEBUSTER).append(new Random().nextInt())
                .append(URL_VIEWABLE_PORTRAIT_ACCUMULATION).append(vmsp)
                .append(URL_VIEWABLE_LANDSCAPE_ACCUMULATION).append(vmsl)
                .append(URL_TOTAL_PORTRAIT_ACCUMULATION).append(tmsp)
                .append(URL_TOTAL_LANDSCAPE_ACCUMULATION).append(tmsl)
                .append(URL_VIT).append("4");

        return builder.toString().replace(" ", "");
    }

    /**
     * isHemsBypass and napr are appended raw. Here location is added after the cache-buster, not
     * before it.
     */
    @Override
    public String buildErrorUrl(String impressionId, long isHemsBypass,
                                String napr, double lastKnownLatitude, double lastKnownLongitude) {
        StringBuilder builder = new StringBuilder();

        builder
                .append(tpsBase())
                .append("/event.gif");

        // impid is left out when impressionId is null, and "?" alone starts the query. An empty
        // string is still appended.
        if (impressionId != null)
            builder.append(URL_IMPID).append(impressionId);
        else
            builder.append("?");

        // With a null impressionId this gives "/event.gif?&sessid=", so the query begins with an
        // empty pair.
        builder.append(URL_SESSID).append(bootstrapData.getSessionId());

        builder
                .append(URL_DSV).append("1.581")
                .append(URL_ISHEMS).append(isHemsBypass)
                .append(URL_NAPR).append(napr);

        if (advertisingId != null && !advertisingId.isEmpty())
                builder.append(URL_IDFA).append(advertisingId);
        builder.append(URL_CACHEBUSTER).append(new Random().nextInt());
        addLocationData(lastKnownLatitude, lastKnownLongitude, builder);

        return builder.toString().replace(" ", "");
    }

    /**
     * Does not read bootstrapData, so it can be built before setBootstrapData runs. A saved base
     * is joined to "mobinit.json" with no separator, so it must end in "/"; without a saved base a
     * fixed host is used. The package name is sent twice, under naid and under abc.
     */
    @Override
    public String buildBootstrapUrl(String resourceID) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A label given as plain text has no string resource (labelRes 0) and counts as unknown.
        String naid = stringId != 0 ? context.getString(stringId) : null;
        if (naid == null) {
            naid = "unk";
        }
        String packageName = context.getPackageName();
        StringBuilder builder = new StringBuilder();
        builder
                .append(baseUrl() != null ? baseUrl() + "mobinit.json" : "https://tps.measurement.example/mobinit.json")
                .append(URL_ApiKey)
                .append(resourceID)
                .append(URL_NAID)
                .append(packageName);

        try {
            builder
                    .append(URL_NAN)
                    .append(URLEncoder.encode(naid, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e("DVSDK", "Unsupported url: ", e);
        }

        builder
                .append(URL_ABC)
                .append(packageName)
                .append(URL_DSV)
                .append("1.581");

        if (null != advertisingId && !advertisingId.isEmpty()) {
               builder.append(URL_IDFA).append(advertisingId);
        }
        // No location or session id is sent in this request.
        builder.append(URL_CACHEBUSTER).append(new Random().nextInt());
        return builder
                .toString()
                .replace(" ", "");
    }

    /**
     * Unlike buildBootstrapUrl, this builder reads the session id and the tpsBase host, so
     * setBootstrapData must have run first.
     */
    @Override
    public String buildVisitUrl(String resourceID, String awvuTime, String windowName,
                                int totalPlayTime, boolean isJsEnabled,
                                double lastKnownLatitude, double lastKnownLongitude, String creativeType) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        String naid = context.getString(stringId);    //"nan="
        if (naid == null) {
            naid = "unk";
        }
        String packageName = context.getPackageName();

        StringBuilder builder = new StringBuilder();
        builder
                .append(tpsBase())
                .append("/mobVisit.json")
                .append(URL_ApiKey)
                .append(resourceID);
        try {
            builder
                    .append(URL_NAN)
                    .append(URLEncoder.encode(naid, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e("DVSDK", "Unsupported url: ", e);
        }
        builder
                .append(URL_NAID)
                .append(packageName)
                .append(URL_ABC)
                .append(packageName)
                .append(URL_DSV)
                .append("1.581");
        // awvuTime is appended as given, and totalPlayTime is sent under dwvs.
        builder
                .append(URL_SESSID)
                .append(bootstrapData.getSessionId())
                .append(URL_AWVU)
                .append(awvuTime)
                .append(URL_DWVS)
                .append(totalPlayTime);

        builder.append(URL_VIT).append("4");

        // windowName is added raw whenever it is non-null, so an empty string still adds
        // "&winname=".
        if (windowName != null) {
            builder.append(URL_WINDOW_NAME).append(windowName);
        }

        // JavaScript-enabled is reported only when it is false; when it is true the key is left
        // out.
        if (isJsEnabled == false) {
            builder.append(URL_JSE).append("false");
        }

        if (advertisingId != null && !advertisingId.isEmpty()) {
            builder.append(URL_IDFA).append(advertisingId);
        }

        addLocationData(lastKnownLatitude, lastKnownLongitude, builder);
        builder.append(URL_CACHEBUSTER).append(new Random().nextInt());

        if(creativeType != null && !creativeType.isEmpty())
            builder.append("&").append(creativeType);

        // origin is the last key and always carries the fixed value "2".
        builder.append(URL_IMPRESSION_ORIGIN).append("2");

        return builder.toString().replace(" ", "");
    }

}
