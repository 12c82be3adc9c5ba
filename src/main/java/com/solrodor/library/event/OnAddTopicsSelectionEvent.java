/*
 * An event with no data whose string form is its own class name.
 */
package com.solrodor.library.event;

public class OnAddTopicsSelectionEvent {
    @Override
    public String toString() {
        return "OnAddTopicsSelectionEvent";
    }
}
