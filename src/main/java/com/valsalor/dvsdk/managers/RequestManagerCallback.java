package com.valsalor.dvsdk.managers;

import android.database.sqlite.SQLiteDatabase;

import com.android.volley.VolleyError;
import com.valsalor.dvsdk.requests.RequestData;

import java.util.LinkedHashMap;

public interface RequestManagerCallback {
    SQLiteDatabase getDatabase();

    LinkedHashMap<Integer, RequestData> getPendingRequests();

    boolean isBootstrapExists();

    void requestFailed(Integer ID, VolleyError error);

    void requestSucceeded(RequestData data, String impressionId);

    void sendRequest(RequestData data);
}
