/*
 * Maps an article's JSON, a "data" object with id, "attributes" and "links", into nested private
 * classes and exposes flat getters over them, plus a lead media object set separately. Nearly
 * every getter dereferences data, data.attributes or data.links with no null check, so those
 * objects must exist before any getter runs, either from the JSON or from buildShallowArticle. The
 * author getters turn the "authors" array into string lists and fall back to article-level fields
 * when that array is empty.
 */
package com.solrodor.library.data.data;

import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.solrodor.library.utils.CollectionUtils;

import java.util.Collections;
import java.util.List;

public class ArticleSo {

    /**
     * Root of the JSON; only setArticleId tolerates it being null.
     */
    @SerializedName("data")
    private ArticleData data;
    /**
     * Has no SerializedName; set it through setLeadMedia or buildShallowArticle before calling the
     * image or media-type getters, which dereference it.
     */
    private LeadMedia leadMedia;

    public String getContentHash() {
        return data.attributes.contentHash;
    }

    public String getArticleFlagType() {
        return data.attributes.articleFlagType;
    }

    /**
     * Comes from the JSON "webview" flag; a missing key leaves the primitive false.
     */
    public boolean isOnlineContentOnly() {
        return data.attributes.webview;
    }

    public String getOnlineContentUrl() {
        return data.links.articleUrl;
    }

    public String getOfflineContentUrl() {
        return data.links.articleOfflineUrl;
    }

    /**
     * With no author list, returns a one-element list holding links.authorImageUrl, which may
     * itself be null; otherwise it returns one entry per author, with a null or empty image URL
     * turned into "". The result is Guava's lazy view, so the mapping runs on each element access.
     */
    public List<String> getAuthorImageUrls() {
        List<Author> authors = data.attributes.authorList;
        if (CollectionUtils.isEmpty(authors)) {
            return Collections.singletonList(data.links.authorImageUrl);
        } else {
            return Lists.transform(authors,
                    new Function<Author, String>() {
                        @Override
                        public String apply(Author author) {

                            String authorImageUrl = TextUtils.isEmpty(author.imageUrl) ? "" : author.imageUrl;
                            return authorImageUrl;
                        }
                    }
            );
        }
    }

    /**
     * Has no article-level fallback: an empty author list gives an empty list. Missing ids become
     * "", so for a non-empty list each position matches the same author in getAuthorNames.
     */
    public List<String> getAuthorId() {
        List<Author> authors = data.attributes.authorList;
        if (CollectionUtils.isEmpty(authors)) {
            return Collections.emptyList();
        } else {
            return Lists.transform(authors,
                    new Function<Author, String>() {
                        @Override
                        public String apply(Author author) {

                            String authorId = TextUtils.isEmpty(author.id) ? "" : author.id;
                            return authorId;
                        }
                    }
            );
        }
    }

    public String getOwnerUrl() {
        return data.links.ownerUrl;
    }

    public String getPublicationName() {
        return data.attributes.publicationName;
    }

    public String getArticleId() {
        return data.id;
    }

    public String getCreatedDate() {
        return data.attributes.createdDate;
    }

    public String getPublishedDate() {
        return data.attributes.publishedDate;
    }

    public String getLastModifiedDate() {
        return data.attributes.lastModifiedDate;
    }

    public String getState() {
        return data.attributes.state;
    }

    /**
     * Falls back to attributes.authorName as a single entry when the list is empty; per-author
     * names pass through unchanged and can be null.
     */
    public List<String> getAuthorNames() {
        List<Author> authors = data.attributes.authorList;
        if (CollectionUtils.isEmpty(authors)) {
            return Collections.singletonList(data.attributes.authorName);
        } else {
            return Lists.transform(authors,
                    new Function<Author, String>() {
                        @Override
                        public String apply(Author author) {
                            return author.authorName;
                        }
                    }
            );
        }
    }

    public String getLeadText() {
        return data.attributes.leadText;
    }

    public String getHeading() {
        return data.attributes.heading;
    }

    public String getSocialHeadline() {
        return data.attributes.socialHeadline;
    }

    public String getTitle() {
        return data.attributes.title;
    }

    public String getSmallImageUrl() {
        return leadMedia.getSmallImageUrl();
    }

    public String getLargeImageUrl() {
        return leadMedia.getLargeImageUrl();
    }

    /**
     * The only mutator that guards against a missing data object; with null data the call does
     * nothing.
     */
    public void setArticleId(String articleId) {
        if (data != null) {
            data.id = articleId;
        }
    }

    /**
     * Returns the enum's string value, so a lead media type must be set; buildShallowArticle sets
     * it to NONE.
     */
    public String getLeadMediaType() {
        return leadMedia.getLeadMediaType().getValue();
    }

    /**
     * Needs homeSection to be non-null, as does getHomeSectionColour; buildShallowArticle creates
     * an empty one.
     */
    public String getHomeSectionText() {
        return data.attributes.homeSection.text;
    }

    public String getHomeSectionColour() {
        return data.attributes.homeSection.colour;
    }

    public void setLeadMedia(LeadMedia leadMedia) {
        this.leadMedia = leadMedia;
    }

    public LeadMedia getLeadMedia() {
        return leadMedia;
    }

    /**
     * Mirrors the JSON "data" object; type is read in, but no getter here exposes it.
     */
    private static class ArticleData {
        @SerializedName("type")
        private String type;
        @SerializedName("id")
        private String id;
        @SerializedName("attributes")
        private Attributes attributes;

        @SerializedName("links")
        private DataLinks links;
    }

    private static class Attributes {
        @SerializedName("createdDate")
        private String createdDate;

        @SerializedName("lastModifiedDate")
        private String lastModifiedDate;

        @SerializedName("publishedDate")
        private String publishedDate;

        @SerializedName("publicationName")
        private String publicationName;

        @SerializedName("homeSection")
        private HomeSection homeSection;

        /**
         * The JSON key is "checksum"; getContentHash exposes it.
         */
        @SerializedName("checksum")
        private String contentHash;

        @SerializedName("authors")
        private List<Author> authorList;

        @SerializedName("state")
        private String state;

        @SerializedName("authorName")
        private String authorName;

        @SerializedName("title")
        private String title;

        @SerializedName("socialHeadline")
        private String socialHeadline;

        @SerializedName("heading")
        private String heading;

        @SerializedName("leadText")
        private String leadText;

        /**
         * JSON "subtype" is what getArticleFlagType returns.
         */
        @SerializedName("subtype")
        private String articleFlagType;

        @SerializedName("webview")
        private boolean webview;
    }

    /**
     * Shape of one entry in the JSON "authors" array, separate from the top-level Author class
     * that ArticleUi uses; no getter exposes its url.
     */
    private class Author {
        @SerializedName("name")
        String authorName;
        @SerializedName("url")
        String url;
        @SerializedName("imageUrl")
        String imageUrl;
        @SerializedName("id")
        String id;
    }

    private static class DataLinks {

        @SerializedName("ownerUrl")
        private String ownerUrl;
        @SerializedName("authorImageUrl")
        private String authorImageUrl;
        /**
         * JSON "offlineUrl" and "url" back getOfflineContentUrl and getOnlineContentUrl
         * respectively.
         */
        @SerializedName("offlineUrl")
        private String articleOfflineUrl;
        @SerializedName("url")
        private String articleUrl;
    }

    private static class HomeSection {
        @SerializedName("colour")
        private String colour;

        @SerializedName("text")
        private String text;

    }

    /**
     * Creates every nested object and leaves all strings null, webview false and the lead media
     * type NONE. Getters that dereference data, attributes, links and homeSection then find
     * non-null objects even though the article has no content.
     */
    public static ArticleSo buildShallowArticle() {
        ArticleSo shallowArticle = new ArticleSo();
        shallowArticle.data = new ArticleData();
        shallowArticle.data.attributes = new Attributes();
        shallowArticle.data.attributes.homeSection = new HomeSection();
        shallowArticle.data.links = new DataLinks();
        shallowArticle.leadMedia = new LeadMedia();
        shallowArticle.leadMedia.setLeadMediaType(LeadMedia.LeadMediaType.NONE);
        return shallowArticle;
    }


}
