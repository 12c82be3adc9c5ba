/*
 * Turns the bootstrap JSON response into typed settings using org.json, reading each value under a
 * fixed key, and the same keys sit in the @SerializedName annotations so a Gson mapping of that
 * JSON fills the same fields. All reads run in one try block in a fixed order. A missing or
 * mistyped required key throws JSONException, which is printed and ends parsing, so that field and
 * every later one keep their defaults. Callers read the results through getters, and only the
 * session end time can change after construction.
 */
package com.valsalor.dvsdk.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BootstrapData{

    @SerializedName("js")
    private String m_jsResponse;

    @SerializedName("a")
    private String m_tpsDnsName;

    @SerializedName("sessid")
    private String m_sessionId;

    @SerializedName("vi")
    private long m_viewabilityInterval;

    @SerializedName("hi")
    private long m_jsInterval;

    @SerializedName("hir")
    private int m_jsRetryCount;

    @SerializedName("lmrm")
    private int m_locationMinimumRefreshTime;

    @SerializedName("fb")
    private ArrayList<String> m_featureBits;

    @SerializedName("err")
    private int m_maxErrorReporting;

    @SerializedName("mod")
    private ModeDefinition m_modeValue;

    @SerializedName("set")
    private long m_sessionEndTime;

    @SerializedName("jse")
    private BootstrapDataJsApiFunctions m_bootstrapDataJsApiFunctions;

    @SerializedName("cd")
    private ArrayList<String> m_contentDescriptions;


    private static final String JS_RESPONSE_KEY = "js";
    private static final String TPS_DNS_NAME_KEY = "a";
    private static final String SESSION_ID_KEY = "sessid";
    private static final String VIEWABILITY_INTERVAL_KEY = "vi";
    private static final String JS_INTERVAL_KEY = "hi";
    private static final String JS_INTERVAL_RETRY_COUNT_KEY = "hir";
    private static final String LOCATION_MINIMUM_REFRESH_MINUTES = "lmrm";
    private static final String FEATURE_BITS_KEY = "fb";
    private static final String MAX_ERROR_REPORTING = "err";
    private static final String MODE_DESCRIPTION_KEY = "mod";
    private static final String SESSION_END_TIME_KEY = "set";
    private static final String JS_FUNCTION_NAMES_KEY = "jse";
    private static final String CONTENT_DESCRIPTION_KEY = "cd";

    public static final String FEATURE_BIT_ERROR_REPORTING = "errfb";

    public BootstrapData(JSONObject bootstrapDataJson)
    {
        if (bootstrapDataJson != null)
        {
            // The list is created before the try, so it is non-null for any non-null input even
            // when parsing stops early; for a null input it stays null like every other field.
            m_contentDescriptions = new ArrayList<String>();
            try
            {
                m_jsResponse = bootstrapDataJson.getString(JS_RESPONSE_KEY);
                m_tpsDnsName = bootstrapDataJson.getString(TPS_DNS_NAME_KEY);
                m_sessionId = bootstrapDataJson.getString(SESSION_ID_KEY);
                m_viewabilityInterval = bootstrapDataJson.getLong(VIEWABILITY_INTERVAL_KEY);
                m_jsInterval = bootstrapDataJson.getLong(JS_INTERVAL_KEY);
                m_jsRetryCount = bootstrapDataJson.getInt(JS_INTERVAL_RETRY_COUNT_KEY);
                // optInt gives 0 when "lmrm" is absent, so this key, unlike the ones before it,
                // cannot end parsing.
                m_locationMinimumRefreshTime = bootstrapDataJson.optInt(LOCATION_MINIMUM_REFRESH_MINUTES);

                // getJSONArray throws when "fb" is absent, which skips err, mod, set, jse and cd.
                JSONArray featureBitsJsonArray = bootstrapDataJson.getJSONArray(FEATURE_BITS_KEY);
                // An empty array leaves the feature bits null rather than empty, so getFeatureBits
                // can return null, e.g. for "fb": [].
                if (featureBitsJsonArray != null && featureBitsJsonArray.length() > 0)
                {
                    m_featureBits = new ArrayList<String>();
                    String fb;
                    for (int i = 0; i < featureBitsJsonArray.length(); i++)
                    {
                        fb = featureBitsJsonArray.getString(i);
                        m_featureBits.add(fb);
                    }
                }

                m_maxErrorReporting = bootstrapDataJson.getInt(MAX_ERROR_REPORTING);

                // fromString returns null for an unknown code without throwing, so "mod": "2"
                // gives AgencyMode but "mod": "4" leaves getMode null while parsing goes on.
                m_modeValue = ModeDefinition.fromString(bootstrapDataJson.getString(MODE_DESCRIPTION_KEY));

                // optLong gives 0 when "set" is absent; setSessionEndTime may overwrite it later.
                m_sessionEndTime = bootstrapDataJson.optLong(SESSION_END_TIME_KEY);

                // A missing "jse" key throws here and skips the content descriptions, but missing
                // names inside it are handled by BootstrapDataJsApiFunctions and do not stop this
                // constructor.
                JSONObject jsFuncObj = bootstrapDataJson.getJSONObject(JS_FUNCTION_NAMES_KEY);
                m_bootstrapDataJsApiFunctions = new BootstrapDataJsApiFunctions(jsFuncObj);


                // When "cd" is absent, optJSONArray gives null and the list stays empty.
                JSONArray cds = bootstrapDataJson.optJSONArray(CONTENT_DESCRIPTION_KEY);
                if(cds != null)
                {
                    for (int i = 0; i < cds.length(); i++)
                    {
                        m_contentDescriptions.add(cds.getString(i));
                    }
                }

            } catch (JSONException e)
            {
                // The caller gets no sign of failure and receives a partly filled object.
                e.printStackTrace();
            }
        }
    }

    public boolean containsFeatureBit(String feature)
    {
        // feature bits stay null when the list is empty or parsing failed
        return m_featureBits != null && m_featureBits.contains(feature);
    }

    public BootstrapDataJsApiFunctions getBootstrapDataJsApiFunctions()
    {
        return m_bootstrapDataJsApiFunctions;
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it also change this object.
     */
    public ArrayList<String> getContentDescriptions() {
        return m_contentDescriptions;
    }

    public ArrayList<String> getFeatureBits()
    {
        return m_featureBits;
    }

    public long getJsInterval()
    {
        return m_jsInterval;
    }

    public String getJsResponse()
    {
        return m_jsResponse;
    }
    public int getJsRetryCount() {
        return m_jsRetryCount;
    }

    public int getLocationMinimumRefreshTime() {
        return m_locationMinimumRefreshTime;
    }

    public int getMaxErrorReporting() {
        return m_maxErrorReporting;
    }

    public ModeDefinition getMode()
    {
        return m_modeValue;
    }


    public long getSessionEndTime() {
        return m_sessionEndTime;
    }

    public String getSessionId()
    {
        return m_sessionId;
    }


    public String getTpsDnsName() {
        return m_tpsDnsName;
    }


    public long getViewabilityInterval()
    {
        return m_viewabilityInterval;
    }

    public void setSessionEndTime(long sessionEndTime) {
        this.m_sessionEndTime = sessionEndTime;
    }
}
