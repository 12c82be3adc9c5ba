package com.solrodor.news.ui.activity.article_detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jaltevio.main.ui.MainActivity;

/**
 * The single article screen, which is the program's: its deep link on the main screen.
 */
public final class SingleArticleActivity {
    private SingleArticleActivity() {
    }

    public static Intent newIntent(Context context, String articleId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("jaltevio://article/" + articleId), context, MainActivity.class);
    }
}
