/*
 * Wraps a Volley error together with the key of the taco whose update failed, so subscribers can
 * tell which taco it concerns.
 */
package com.solrodor.library.event;

import com.android.volley.VolleyError;

public class TacoUpdateErrorEvent extends VolleyErrorMessageEvent {

    private final String tacoKey;

    public TacoUpdateErrorEvent(VolleyError error, String tacoKey) {
        super(error);
        this.tacoKey = tacoKey;
    }

    public String getTacoKey() {
      return tacoKey;
    }
}
