/*
 * Carries an action string that subscribers use to handle a prefetch intent.
 */
package com.solrodor.library.event;

public class HandlePrefetchIntentEvent {

	private String action;

	public HandlePrefetchIntentEvent(String action) {
		this.action = action;
	}

	public String getAction() {
		return this.action;
	}
}
