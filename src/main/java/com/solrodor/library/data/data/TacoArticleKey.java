/*
 * An immutable pair of a taco key and an article id, built through create(). Its equals and
 * hashCode compare both fields and treat null as an ordinary value, so the pair works as a map or
 * set key.
 */
package com.solrodor.library.data.data;

public final class TacoArticleKey {

    public final String tacoKey;
    public final String articleId;

    public static TacoArticleKey create(String tacoKey, String articleId) {
        return new TacoArticleKey(tacoKey, articleId);
    }

    private TacoArticleKey(String tacoKey, String articleId) {
        this.tacoKey = tacoKey;
        this.articleId = articleId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TacoArticleKey that = (TacoArticleKey) o;

        if (tacoKey != null ? !tacoKey.equals(that.tacoKey) : that.tacoKey != null) {
            return false;
        }

        return articleId != null ? articleId.equals(that.articleId) : that.articleId == null;

    }

    @Override
    public int hashCode() {
        // For example, with both fields null the hash is 31 * 0 + 0 = 0, and with only articleId
        // null it equals 31 times the tacoKey hash.
        int result = tacoKey != null ? tacoKey.hashCode() : 0;
        result = 31 * result + (articleId != null ? articleId.hashCode() : 0);
        return result;
    }
}
