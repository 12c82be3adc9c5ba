package com.alsazo.account;

import com.gigya.socialize.android.GSObject;

/**
 * The signed-in account's profile, as the sign-in service's profile object holds it.
 */
public class User {
    private final GSObject profile;

    public User(GSObject profile) {
        this.profile = profile;
    }

    public String getFirstName() {
        return profile.getString("firstName");
    }

    public String getLastName() {
        return profile.getString("lastName");
    }

    public String getName() {
        return getFirstName() + " " + getLastName();
    }

    public String getEmail() {
        return profile.getString("email");
    }

    public String getNickname() {
        return profile.getString("nickname");
    }

    public String getAvatarUrl() {
        return profile.getString("photoURL");
    }
}
