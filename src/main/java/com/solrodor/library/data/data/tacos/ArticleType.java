/*
 * Lists the article kinds, each paired with the lowercase string that identifies it in data.
 */
package com.solrodor.library.data.data.tacos;

public enum ArticleType {
	LIVE_NOW_ENTRY("livenowentry"),
	PICTURE("picture"),
	QUESTION("question"),
	PROFILE("profile"),
	LIVE_EVENT("live-event"),
	LIVE_EVENT_CLONE("live-event-clone"),
	INSTAGRAM("instagram"),
	HTML("html"),
	POLL_PICTURE("pollpicture"),
	POLL_YES_NO("pollyesno"),
	POLL("poll"),
	BRIGHTCOVE_VIDEO("brightcovevideo"),
	OPINION("opinion"),
	LIVE_MATCH("livematch"),
	GALLERY("gallery"),
	NEWS("news"),
	YOUTUBE_VIDEO("youtubevideo"),
	CHART("chart"),
	STORIFY("storify");

	private String value;

	ArticleType(String value) {
		this.value = value;
	}

	/**
	 * Compares each stored string while ignoring case, so "Live-Event" returns LIVE_EVENT.
	 * Unmatched or null input returns null.
	 */
	public static ArticleType fromName(String value) {
		for (ArticleType articleType : ArticleType.values()) {
			if (articleType.value.equalsIgnoreCase(value))
				return articleType;
		}
		return null;
	}

	public String getValue() {
		return value;
	}
}
