/*
 * Holds the JavaScript function names from the bootstrap "jse" object, read with org.json under
 * the same keys the @SerializedName annotations give Gson. The names are read in a fixed order
 * inside one try block, so a missing key leaves that name and every name read after it null. For
 * example, without "comp", the inf and fipx names also stay null even when present, while the infq
 * and gimp names are set. Errors are printed, not thrown, so the constructor always returns an
 * object.
 */
package com.valsalor.dvsdk.entities;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class BootstrapDataJsApiFunctions {

    @SerializedName("infq")
    private String m_getTagInfoQueryFunction;

    @SerializedName("inf")
    private String m_getTagInfoFunction;

    @SerializedName("gimp")
    private String m_getImpressionIdFunction;

    @SerializedName("fipx")
    private String m_fireSdkRenderedFunction;

    @SerializedName("comp")
    private String m_addCompanionIdFunction;

    private static final String GET_TAG_INFO_QUERY_KEY = "infq";
    private static final String GET_TAG_INFO_KEY = "inf";
    private static final String GET_IMPRESSION_ID_KEY = "gimp";
    private static final String FIRE_SDK_RENDERED_KEY = "fipx";
    private static final String ADD_COMPANION_ID_KEY = "comp";


    public BootstrapDataJsApiFunctions(JSONObject jsFunctionNamesJson)
    {
        // A null input leaves every getter returning null.
        if(jsFunctionNamesJson != null)
        {
            try
            {
                m_getTagInfoQueryFunction = jsFunctionNamesJson.getString(GET_TAG_INFO_QUERY_KEY);
                m_getImpressionIdFunction = jsFunctionNamesJson.getString(GET_IMPRESSION_ID_KEY);
                m_addCompanionIdFunction = jsFunctionNamesJson.getString(ADD_COMPANION_ID_KEY);
                m_getTagInfoFunction = jsFunctionNamesJson.getString(GET_TAG_INFO_KEY);
                m_fireSdkRenderedFunction = jsFunctionNamesJson.getString(FIRE_SDK_RENDERED_KEY);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
    public String getAddCompanionIdFunction()
    {
        return m_addCompanionIdFunction;
    }

    public String getFireSdkRenderedFunction()
    {
        return m_fireSdkRenderedFunction;
    }

    public String getGetImpressionIdFunction()
    {
        return m_getImpressionIdFunction;
    }

    public String getGetTagInfoFunction()
    {
        return m_getTagInfoFunction;
    }

    /**
     * Despite the name, this returns the function name read from "infq", not a key.
     */
    public String getGetTagInfoQueryKey()
    {
        return m_getTagInfoQueryFunction;
    }



}
