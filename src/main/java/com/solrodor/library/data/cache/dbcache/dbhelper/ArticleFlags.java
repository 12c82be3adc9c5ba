package com.solrodor.library.data.cache.dbcache.dbhelper;

/**
 * The read and new flags of one article row of a taco, kept while its feed is processed again.
 */
public class ArticleFlags {
    private String id;
    private String articleId;
    private String tacoKey;
    private int isNew;
    private int isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTacoKey() {
        return tacoKey;
    }

    public void setTacoKey(String tacoKey) {
        this.tacoKey = tacoKey;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
