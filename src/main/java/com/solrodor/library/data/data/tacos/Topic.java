/*
 * Gson-mapped pair identifying one topic by a topic group key and a topic key.
 */
package com.solrodor.library.data.data.tacos;

import com.google.gson.annotations.SerializedName;

public class Topic {

	@SerializedName("topicGroupKey")
	private String topicGroupKey;

	@SerializedName("topicKey")
	private String topicKey;

	public String getTopicGroupKey() {
		return topicGroupKey;
	}

	public String getTopicKey() {
		return topicKey;
	}
}
