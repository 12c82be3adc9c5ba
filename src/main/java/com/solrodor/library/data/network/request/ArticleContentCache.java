/*
 * Wraps the article processing cache helper in static store, read and delete calls that work on a
 * database the caller supplies. Store and read measure elapsed wall-clock time and log it with a
 * METRICS prefix, but only in debug builds.
 */
package com.solrodor.library.data.network.request;

import android.database.sqlite.SQLiteDatabase;

import com.solrodor.library.AppDebug;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleProcessingCacheHelper;

import app.logging.AppLogger;

public class ArticleContentCache {

  public static void storeContent(SQLiteDatabase database, String articleId, String data) {
    // Timing starts before the helper call so the logged milliseconds cover the whole save, e.g.
    // "METRICS: stored content for: 42 [3ms]".
    long start = System.currentTimeMillis();
    ArticleProcessingCacheHelper.save(database, articleId, data);
    if (AppDebug.isDebug()) {
      String msg = "stored content for: " + articleId;
      AppLogger.info("METRICS: " + msg + " [" + (System.currentTimeMillis() - start) + "ms]");
    }
  }

  public static String readContent(SQLiteDatabase database, String articleId) {
    long start = System.currentTimeMillis();
    String content = ArticleProcessingCacheHelper.queryContent(database, articleId);
    if (AppDebug.isDebug()) {
      String msg = "read content for: " + articleId;
      AppLogger.info("METRICS: " + msg + " [" + (System.currentTimeMillis() - start) + "ms]");
    }
    // The helper's value is returned as it is; the debug logging never changes it.
    return content;
  }

  /**
   * Delete is neither timed nor logged, unlike store and read.
   */
  public static void deleteContent(SQLiteDatabase database, String articleId) {
    ArticleProcessingCacheHelper.delete(database, articleId);
  }
}
