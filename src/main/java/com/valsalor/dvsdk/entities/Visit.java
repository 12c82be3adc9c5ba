/*
 * Wraps a visit response and takes only the impression id from "impid". A null input or a missing
 * key leaves the id null, with the exception printed. tagInfo is a public field this class never
 * sets.
 */
package com.valsalor.dvsdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class Visit
{
    private String m_impressionId;
    private static final String IMPRESSION_ID_KEY = "impid";

    public String tagInfo;


    public Visit(JSONObject visitJson)
    {
        if(visitJson != null)
        {
            try
            {
                m_impressionId = visitJson.getString(IMPRESSION_ID_KEY);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    public String getImpressionId() {
        return m_impressionId;
    }

}
