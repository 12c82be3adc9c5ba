/*
 * Holds no data; its string form reads as a taco list update notice.
 */
package com.solrodor.library.event;

public class AllEmptyTacosEvent {
    @Override
    public String toString() {
        return "Taco list updated";
    }
}
