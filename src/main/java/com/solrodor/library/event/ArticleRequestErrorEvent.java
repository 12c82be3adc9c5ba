package com.solrodor.library.event;

import com.android.volley.VolleyError;

/**
 * Signals that an article request failed.
 */
public class ArticleRequestErrorEvent extends VolleyErrorMessageEvent {
    /**
     * Posted when an article request fails, carrying the Volley error.
     */
    public ArticleRequestErrorEvent(VolleyError error) {
        super(error);
    }
}
