package com.solrodor.news.ui.fragment.article_detail;

/** Following an article's authors. */
public final class AuthorFollowing {
    private AuthorFollowing() {
    }

    /** Told when an author is followed or unfollowed. */
    public interface OnFollowedListener {
        void onFollowed();

        void onUnfollowed();
    }
}
