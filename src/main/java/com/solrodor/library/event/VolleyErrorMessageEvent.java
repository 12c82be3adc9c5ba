package com.solrodor.library.event;

import com.android.volley.VolleyError;

/**
 * An event that carries the Volley error of a failed request.
 */
public class VolleyErrorMessageEvent {
    private final VolleyError error;

    public VolleyErrorMessageEvent(VolleyError error) {
        this.error = error;
    }

    public VolleyError getError() {
        return error;
    }
}
