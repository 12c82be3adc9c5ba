package com.solrodor.library.parsers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleFlags;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.CompositeId;
import com.solrodor.library.data.data.ArticleSo;
import com.solrodor.library.data.data.LeadMedia;
import com.solrodor.library.data.network.request.ArticleContentCache;
import com.solrodor.library.utils.CollectionUtils;

import org.json.JSONException;

import java.util.List;

/**
 * Writes a taco's feed into the article rows: each article of "articles" is saved at its position,
 * keeps the read and new flags it had, and leaves its "contents" blocks for the content job.
 */
public final class MetadataParser {
    private static final String TAG_ARTICLES = "articles";
    private static final String TAG_LAST_REQUEST_TIME = "lastRequestTime";

    private MetadataParser() {
    }

    /**
     * Returns the feed's request time. The rows the taco had (flags) are left for the caller to
     * mark dirty.
     */
    public static Long parse(SQLiteDatabase db, JsonObject json, String tacoKey, ArticleTypeHelper helper,
                             List<ArticleFlags> flags) throws JSONException {
        JsonArray articles = json.getAsJsonArray(TAG_ARTICLES);
        if (articles == null) {
            throw new JSONException("No " + TAG_ARTICLES + " in the feed of " + tacoKey);
        }
        for (int position = 0; position < articles.size(); position++) {
            JsonObject article = articles.get(position).getAsJsonObject();
            String articleId = saveArticle(db, article, tacoKey, helper, position);
            keepFlags(db, articleId, tacoKey, helper, flags);
        }
        JsonElement time = json.get(TAG_LAST_REQUEST_TIME);
        return time != null ? time.getAsLong() : System.currentTimeMillis();
    }

    /**
     * Saves one article row and its content blocks; returns the article's id.
     */
    static String saveArticle(SQLiteDatabase db, JsonObject article, String tacoKey, ArticleTypeHelper helper,
                              int position) {
        ArticleSo articleSo = new Gson().fromJson(article, ArticleSo.class);
        articleSo.setLeadMedia(leadMedia(article.getAsJsonObject("leadMedia")));
        String type = article.getAsJsonObject("data").get("type").getAsString();
        CompositeId id = helper.save(db, articleSo, type, tacoKey, position);
        JsonArray contents = article.getAsJsonArray("contents");
        if (contents != null) {
            ArticleContentCache.storeContent(db, id.prefixed_id, contents.toString());
        }
        return articleSo.getArticleId();
    }

    private static LeadMedia leadMedia(JsonObject json) {
        LeadMedia leadMedia = new LeadMedia();
        if (json == null) {
            leadMedia.setLeadMediaType(LeadMedia.LeadMediaType.NONE);
        } else {
            leadMedia.setLeadMediaType(LeadMedia.LeadMediaType.fromName(string(json, "type")));
            leadMedia.setSmallImageUrl(string(json, "smallImageUrl"));
            leadMedia.setLargeImageUrl(string(json, "largeImageUrl"));
        }
        return leadMedia;
    }

    private static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * A new article is new and unread; one the taco had keeps its flags.
     */
    private static void keepFlags(SQLiteDatabase db, String articleId, String tacoKey, ArticleTypeHelper helper,
                                  List<ArticleFlags> flags) {
        ContentValues values = new ContentValues(2);
        values.put(ArticleTypeHelper.ArticleColumns.COLUMN_IS_NEW, CollectionUtils.toInt(true));
        values.put(ArticleTypeHelper.ArticleColumns.COLUMN_IS_READ, CollectionUtils.toInt(false));
        for (ArticleFlags flag : flags) {
            if (flag.getArticleId().equals(articleId)) {
                values.put(ArticleTypeHelper.ArticleColumns.COLUMN_IS_NEW, flag.getIsNew());
                values.put(ArticleTypeHelper.ArticleColumns.COLUMN_IS_READ, flag.getIsRead());
            }
        }
        helper.updateArticle(db, articleId, tacoKey, values);
    }
}
