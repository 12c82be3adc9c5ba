package com.solrodor.library.data.data;

/**
 * Marks what a list of the older screens can show.
 */
public interface Item {
}
