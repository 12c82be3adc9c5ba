package com.solrodor.news.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.AuthorHelper;
import com.solrodor.library.data.data.Author;
import com.solrodor.library.utils.AuthorProfileHelper;
import com.solrodor.news.analytics.AnalyticsHelper;

import rx.Observable;

/** An author's follow state in the old data layer's author table, the author's profile, and follow tracking. */
public final class AuthorUtils {
    private AuthorUtils() {
    }

    public static Observable<Boolean> isFollowing(ObjectGraph objectGraph, String authorId) {
        return Observable.fromCallable(() -> objectGraph.getInstance(AuthorHelper.class).isFollowedById(authorId));
    }

    /** Stores the author with the follow state; answers whether it was stored. */
    public static Observable<Boolean> setFollowing(ObjectGraph objectGraph, Author author, boolean follow) {
        return Observable.fromCallable(() -> {
            author.setFollowed(follow);
            return objectGraph.getInstance(AuthorHelper.class).save(author) != -1;
        });
    }

    /** Opens the author's profile page; newTask for callers that are not an activity's task. */
    public static void openAuthorProfile(Activity activity, Author author, boolean newTask) {
        String url = new ObjectGraph().getInstance(AuthorProfileHelper.class).getProfileUrl(author);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    public static void trackFollow(AnalyticsHelper analyticsHelper, String authorId, boolean followed) {
        analyticsHelper.getTracker().trackPageView((followed ? "author/follow/" : "author/unfollow/") + authorId);
    }
}
