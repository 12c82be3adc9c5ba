/*
 * Wraps a Volley error from a taco list request as a bus event.
 */
package com.solrodor.library.event;

import com.android.volley.VolleyError;

public class TacoListRequestErrorEvent extends VolleyErrorMessageEvent {

    public TacoListRequestErrorEvent(VolleyError error) {
        super(error);
    }
}
