package com.solrodor.library.parsers;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;

/**
 * Saves one article, read as a feed's article is, in place of the rows it had in the taco.
 */
public class ArticleJsonParser {
    public String parse(JsonReader jsonReader, String tacoKey) {
        ObjectGraph objectGraph = new ObjectGraph();
        ArticleTypeHelper helper = objectGraph.getInstance(ArticleTypeHelper.class);
        SQLiteDatabase db = objectGraph.getInstance(MirrorDatabaseHelper.class).getWritableDatabase();
        JsonObject article = JsonParser.parseReader(jsonReader).getAsJsonObject();
        String articleId = article.getAsJsonObject("data").get("id").getAsString();
        db.beginTransaction();
        try {
            helper.setArticleAsDirty(db, articleId, tacoKey);
            MetadataParser.saveArticle(db, article, tacoKey, helper, 0);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return articleId;
    }
}
