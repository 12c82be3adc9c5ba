package com.alsazo.account;

import com.jaltevio.news.R;

/**
 * A social network that the sign-in service registers through, with its button's label, icon and
 * colour.
 */
public enum SocialProvider {
    FACEBOOK("facebook", R.string.trinity_mirror_facebook, R.color.trinity_mirror_facebook_color),
    TWITTER("twitter", R.string.trinity_mirror_twitter, R.color.trinity_mirror_twitter_color),
    GOOGLE("google", R.string.trinity_mirror_google, R.color.trinity_mirror_google_color);

    private final String name;
    private final int label;
    private final int colorRes;

    SocialProvider(String name, int label, int colorRes) {
        this.name = name;
        this.label = label;
        this.colorRes = colorRes;
    }

    public String getName() {
        return name;
    }

    public int getLabel() {
        return label;
    }

    public int getIconRes() {
        return R.drawable.ic_social_network;
    }

    public int getColorRes() {
        return colorRes;
    }
}
