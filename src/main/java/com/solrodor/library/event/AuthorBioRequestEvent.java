/*
 * Reports the result of fetching an author's bio: the author id and, on failure, the network
 * error.
 */
package com.solrodor.library.event;

import com.android.volley.VolleyError;

public class AuthorBioRequestEvent {
	private final String authorId;
	private final VolleyError error;

	/** If successfully retrieve the author. **/
	public AuthorBioRequestEvent(String authorId) {
		this.authorId = authorId;
		this.error = null;
	}

	/** If encounter an error. **/
	public AuthorBioRequestEvent(String authorId, VolleyError error) {
		this.authorId = authorId;
		this.error = error;
	}

	public String getAuthorId() {
		return authorId;
	}

	public VolleyError getError() {
		return error;
	}

	/**
	 * Only a null error counts as success, so the two-argument constructor given a null error also
	 * reports success.
	 */
	public boolean hasError() {
		return this.error != null;
	}
}
