/*
 * Gson-mapped description of one onboarding page: the topic group it configures, its texts and
 * image, bounds on how many topics may be active, and an optional dependency on another topic.
 * Several JSON names differ from the field names, such as "endpoint" for the topic group key and
 * "restUrl" for the topic REST URL. The text getters return null when the text block is absent,
 * and the dependency getters read only the first entry.
 */
package com.solrodor.library.data.data.tacos;

import com.google.gson.annotations.SerializedName;
import com.solrodor.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingPage {

	@SerializedName("endpoint")
	private String topicGroupKey;

	@SerializedName("onBoardingText")
	private OnBoardingText onBoardingText;

	@SerializedName("onBoardingImage")
	private String onBoardingImageUrl;

	@SerializedName("minActiveTopics")
	private int minActiveTopics;

	@SerializedName("maxActiveTopics")
	private int maxActiveTopics;

	@SerializedName("androidTopicGroupIconId")
	private String androidTopicGroupIconId;

	@SerializedName("dependencies")
	private List<Dependency> dependencies;

	@SerializedName("restUrl")
	private String topicRestUrl;

	//This isn't return from the server
	private int position;

	public String getTopicGroupKey() {
		return topicGroupKey;
	}

	public void setTopicGroupKey(String topicGroupKey) {
		this.topicGroupKey = topicGroupKey;
	}

	/**
	 * Returns null when the page has no onBoardingText block; the subtitle and settings-title
	 * getters below do the same.
	 */
	public String getTitle() {
		return onBoardingText != null ? onBoardingText.title : null;
	}

	public String getSubtitle() {
		return onBoardingText != null ? onBoardingText.subtitle : null;
	}

	public String getSettingsTitle() {
		return onBoardingText != null ? onBoardingText.settingsTitle : null;
	}

	public String getImageUrl() {
		return onBoardingImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.onBoardingImageUrl = imageUrl;
	}

	public int getMinActiveTopics() {
		return minActiveTopics;
	}

	public void setMinActiveTopics(int minActiveTopics) {
		this.minActiveTopics = minActiveTopics;
	}

	public int getMaxActiveTopics() {
		return maxActiveTopics;
	}

	public void setMaxActiveTopics(int maxActiveTopics) {
		this.maxActiveTopics = maxActiveTopics;
	}

	public String getAndroidTopicGroupIconId() {
		return androidTopicGroupIconId;
	}

	public void setAndroidTopicGroupIconId(String androidTopicGroupIconId) {
		this.androidTopicGroupIconId = androidTopicGroupIconId;
	}

	/**
	 * Only the first dependency counts; a null or empty list gives null.
	 */
	public String getDependencyTopicGroupKey() {
		return CollectionUtils.isEmpty(dependencies) ? null : dependencies.get(0).getTopicGroupKey();
	}

	public String getDependencyTopicKey() {
		return CollectionUtils.isEmpty(dependencies) ? null : dependencies.get(0).getTopicKey();
	}

	/**
	 * Replaces any existing dependencies with exactly this one, creating the list on first use.
	 */
	public void setDependencies(Dependency dependency) {
		if (dependencies == null) {
			dependencies = new ArrayList<>();
		}
		dependencies.clear();
		dependencies.add(dependency);
	}

	public void setOnBoardingText(OnBoardingText onBoardingText) {
		this.onBoardingText = onBoardingText;
	}

	@Override
	public String toString() {
		// Includes the title, subtitle and first dependency's keys through their null-safe
		// getters. It leaves out the settings title, icon id, REST URL and position.
		return "OnBoardingPage{" +
				"topicGroupKey='" + topicGroupKey + '\'' +
				", onBoardingTextTitle=" + getTitle() +
				", onBoardingTextSubTitle=" + getSubtitle() +
				", onBoardingImageUrl='" + onBoardingImageUrl + '\'' +
				", minActiveTopics=" + minActiveTopics +
				", maxActiveTopics=" + maxActiveTopics +
				", dependencyTopicGroupKey=" + getDependencyTopicGroupKey() +
				", dependencyTopicKey=" + getDependencyTopicKey()+
				'}';
	}

	public String getTopicRestUrl() {
		return topicRestUrl;
	}

	public void setTopicRestUrl(String topicRestUrl) {
		this.topicRestUrl = topicRestUrl;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	//
	// Classes
	//

	public static class Dependency {
		@SerializedName("topicGroupKey")
		private String topicGroupKey;

		@SerializedName("topicKey")
		private String topicKey;

		public String getTopicGroupKey() {
			return topicGroupKey;
		}

		public void setTopicGroupKey(String topicGroupKey) {
			this.topicGroupKey = topicGroupKey;
		}

		public String getTopicKey() {
			return topicKey;
		}

		public void setTopicKey(String topicKey) {
			this.topicKey = topicKey;
		}
	}

	/**
	 * Holds the three texts for a page; settingsTitle is the value that OnBoarding.getPageFrom
	 * matches on.
	 */
	public static class OnBoardingText {
		@SerializedName("title")
		private String title;
		@SerializedName("subtitle")
		private String subtitle;
		@SerializedName("settingsTitle")
		private String settingsTitle;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public String getSettingsTitle() {
			return settingsTitle;
		}

		public void setSettingsTitle(String settingsTitle) {
			this.settingsTitle = settingsTitle;
		}
	}
}
