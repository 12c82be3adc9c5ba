/*
 * Tells subscribers that a taco's data changed. The manager posts it with loading true when a
 * fetch starts and false when the fetch finishes.
 */
package com.solrodor.library.event;

public class TacoUpdateEvent {

    private String updatedTacoKey;

    private boolean loading = false;

    public TacoUpdateEvent(String updatedTacoKey, boolean loading) {
        this.updatedTacoKey = updatedTacoKey;
        this.loading = loading;
    }

    public String getTacoKey() {
        return updatedTacoKey;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
