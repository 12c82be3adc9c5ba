/*
 * Flat, parcelable view of an article for the UI, filled through setters and rebuilt from a
 * Parcel. The derived getters choose among title, heading and social headline depending on whether
 * the type is one of the four live types. The share URL falls back from an explicit value to the
 * online URL without its query string. The short id is parsed from that share URL on first request
 * and cached in a field that is not parcelled, so it is parsed again after unparcelling.
 */
package com.solrodor.library.data.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solrodor.library.data.data.tacos.ArticleType;
import com.solrodor.library.utils.ArticleShortIdExtractor;
import com.solrodor.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleUi implements Parcelable,Item {



    private String tableId;
    private String articleId;
    private String socialHeadline;
    private String heading;
    private String largeImageUrl;
    private String smallImageUrl;
    private String lastModifiedDate;
    private String publishedDate;
    /**
     * Starts as an empty list so getFirstAuthorName returns "" before setAuthors runs; setAuthors
     * stores the given list itself.
     */
    private List<Author> authors = new ArrayList<>();
    private ArticleType articleType;
    private LeadMedia.LeadMediaType leadMediaType;
    private boolean dirty;
    private boolean alreadyRead;
    private String leadText;
    private String title;
    private String onlineContentUrl;
    private String offlineContentUrl;
    private boolean onlineContentOnly;
    private String shareUrl;
    private String flag;
    private String homeSectionColour;
    private String tacoKey;

    /**
     * Cache for getArticleShortId; it is not written to the parcel.
     */
    private String articleShortId;

    public ArticleUi() {
    }

    /**
     * Reads each value in the order writeToParcel writes it. Booleans travel as ints through
     * CollectionUtils, and the two enums travel as their string values and come back through
     * fromName.
     */
    public ArticleUi(Parcel in) {
        tableId = in.readString();
        articleId = in.readString();
        socialHeadline = in.readString();
        largeImageUrl = in.readString();
        smallImageUrl = in.readString();
        lastModifiedDate = in.readString();
        publishedDate = in.readString();
        authors = new ArrayList<>();
        // Each author is restored through Author's Parcelable CREATOR, which carries only id, name
        // and image URL.
        in.readList(authors, Author.class.getClassLoader());
        heading = in.readString();
        leadText = in.readString();
        articleType = ArticleType.fromName(in.readString());
        leadMediaType = LeadMedia.LeadMediaType.fromName(in.readString());
        alreadyRead = CollectionUtils.toBoolean(in.readInt());
        title = in.readString();
        onlineContentUrl = in.readString();
        offlineContentUrl = in.readString();
        shareUrl = in.readString();
        onlineContentOnly = CollectionUtils.toBoolean(in.readInt());
        flag = in.readString();
        dirty = CollectionUtils.toBoolean(in.readInt());
        homeSectionColour = in.readString();
        tacoKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tableId);
        dest.writeString(articleId);
        dest.writeString(socialHeadline);
        dest.writeString(largeImageUrl);
        dest.writeString(smallImageUrl);
        dest.writeString(lastModifiedDate);
        dest.writeString(publishedDate);
        dest.writeList(authors);
        dest.writeString(heading);
        dest.writeString(leadText);
        // articleType and leadMediaType must be non-null here, since getValue is called on each; a
        // missing type makes the whole write throw.
        dest.writeString(articleType.getValue());
        dest.writeString(leadMediaType.getValue());
        dest.writeInt(CollectionUtils.toInt(alreadyRead));
        dest.writeString(title);
        dest.writeString(onlineContentUrl);
        dest.writeString(offlineContentUrl);
        dest.writeString(shareUrl);
        dest.writeInt(CollectionUtils.toInt(onlineContentOnly));
        dest.writeString(flag);
        dest.writeInt(CollectionUtils.toInt(dirty));
        dest.writeString(homeSectionColour);
        dest.writeString(tacoKey);
    }

    public LeadMedia.LeadMediaType getLeadMediaType() {
        return leadMediaType;
    }

    public void setLeadMediaType(LeadMedia.LeadMediaType leadMediaType) {
        this.leadMediaType = leadMediaType;
    }

    /**
     * Live articles use title no matter what the other fields hold; otherwise the social headline
     * wins over the heading. For a non-live article with social headline "A" and heading "B" this
     * gives "A", and with both empty it gives "".
     */
    public String getTeaserTitle() {
        if (isLiveFlagArticle()) {
            return this.title;
        } else if (!TextUtils.isEmpty(this.socialHeadline)) {
            return socialHeadline;
        } else if (!TextUtils.isEmpty(this.heading)) {
            return heading;
        }

        return "";
    }

    /**
     * Same fallbacks as getTeaserTitle with heading and social headline swapped, so the example
     * above gives "B" here.
     */
    public String getArticleDetailHeading() {
        if (isLiveFlagArticle()) {
            return this.title;
        } else if (!TextUtils.isEmpty(this.heading)) {
            return heading;
        } else if (!TextUtils.isEmpty(this.socialHeadline)) {
            return socialHeadline;
        }

        return "";
    }

    /**
     * Skips the live check and ends on title, which may be null or empty, rather than on "".
     */
    public String getShareText() {
        if (!TextUtils.isEmpty(this.socialHeadline)) {
            return socialHeadline;
        } else if (!TextUtils.isEmpty(this.heading)) {
            return heading;
        }
        return title;
    }

    public String getLeadText() {
        return leadText;
    }

    public void setLeadText(String leadText) {
        this.leadText = leadText;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getSocialHeadline() {
        return socialHeadline;
    }

    public void setSocialHeadline(String socialHeadline) {
        this.socialHeadline = socialHeadline;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    /**
     * Name of the first author only, or "" when the list is empty.
     */
    public String getFirstAuthorName() {
        return CollectionUtils.isEmpty(authors) ? "" : authors.get(0).getAuthorName();
    }

    public ArticleType getArticleType() {
        return articleType;
    }

    /**
     * Takes the type's name string and stores whatever ArticleType.fromName maps it to.
     */
    public void setArticleType(String articleTypeName) {
        this.articleType = ArticleType.fromName(articleTypeName);
    }

    public boolean isAlreadyRead() {
        return alreadyRead;
    }

    public void setAlreadyRead(boolean alreadyRead) {
        this.alreadyRead = alreadyRead;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setOnlineContentOnly(boolean onlineContentOnly) {
        this.onlineContentOnly = onlineContentOnly;
    }

    public boolean isOnlineContentOnly() {
        return onlineContentOnly;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getOnlineContentUrl() {
        return onlineContentUrl;
    }

    public void setOnlineContentUrl(String onlineContentUrl) {
        this.onlineContentUrl = onlineContentUrl;
    }

    public String getOfflineContentUrl() {
        return offlineContentUrl;
    }

    public void setOfflineContentUrl(String offlineContentUrl) {
        this.offlineContentUrl = offlineContentUrl;
    }

    /**
     * True when the article is online-only or of one of the live types.
     */
    public boolean isWebContentNecessary() {
        return isOnlineContentOnly() || isLiveFlagArticle();
    }

    /**
     * Compares the type's string value case-insensitively against the four live types; articleType
     * must be set, or this throws.
     */
    public boolean isLiveFlagArticle() {
        return getArticleType().getValue().equalsIgnoreCase((ArticleType.LIVE_EVENT_CLONE).getValue()) ||
                getArticleType().getValue().equalsIgnoreCase((ArticleType.LIVE_EVENT).getValue()) ||
                getArticleType().getValue().equalsIgnoreCase((ArticleType.LIVE_MATCH).getValue()) ||
                getArticleType().getValue().equalsIgnoreCase((ArticleType.LIVE_NOW_ENTRY).getValue());
    }

    /**
     * Same string comparison against OPINION, and it also needs articleType to be set.
     */
    public boolean isOpinionArticle() {
        return ArticleType.OPINION.getValue().equalsIgnoreCase((getArticleType()).getValue());
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setIsDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * With no explicit share URL, falls back to the online URL up to its query string. For
     * example, "a/b?x=1" gives "a/b", while a URL with no '?' gives the whole URL.
     */
    public String getShareUrl() {
        return TextUtils.isEmpty(shareUrl) ? getOnlineContentShareUrl() : shareUrl;
    }

    /**
     * Assumes onlineContentUrl is non-null, since indexOf is called on it directly.
     */
    private String getOnlineContentShareUrl() {
        int startIndex = onlineContentUrl.indexOf('?');

        if (startIndex < 0)
            return onlineContentUrl;

        return onlineContentUrl.substring(0, startIndex);
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getHomeSectionColour() {
        return homeSectionColour;
    }

    /**
     * Upper-cases the first author's name in the default locale and appends " ON", so "ab cd"
     * becomes "AB CD ON"; with no author or an empty name it returns "".
     */
    public String getOpinionArticleTag() {
        String firstAuthorName = getFirstAuthorName();
        return TextUtils.isEmpty(firstAuthorName) ? "" : firstAuthorName.toUpperCase() + " ON";
    }

    /**
     * Live articles show their last-modified date and all others their published date.
     */
    public String getArticleTimestamp() {
        return isLiveFlagArticle() ? lastModifiedDate : publishedDate;
    }

    public void setHomeSectionColour(String colour) {
        this.homeSectionColour = colour;
    }

    public String getTacoKey() {
        return tacoKey;
    }

    public void setTacoKey(String tacoKey) {
        this.tacoKey = tacoKey;
    }

    /**
     * Computed from getShareUrl on the first call, and only a successful extraction is cached.
     * When no short id is found, the field stays null and the next call tries again.
     */
    public String getArticleShortId() {
        if (articleShortId == null) {
            String shareUrl = getShareUrl();
            ArticleShortIdExtractor extractor = new ArticleShortIdExtractor(shareUrl);
            if (extractor.hasShortId())
                articleShortId = extractor.extractShortId();
        }
        return articleShortId;
    }

    /**
     * True for gallery or video lead media, for the four live types and for OPINION. It compares
     * enum identity rather than string values, so a null articleType simply yields false here.
     */
    public boolean isLeadMediaType() {
        return getLeadMediaType() == LeadMedia.LeadMediaType.GALLERY ||
                getLeadMediaType() == LeadMedia.LeadMediaType.VIDEO || getArticleType() == ArticleType.LIVE_NOW_ENTRY ||
                getArticleType() == ArticleType.LIVE_EVENT ||getArticleType() == ArticleType.LIVE_EVENT_CLONE || getArticleType() == ArticleType.LIVE_MATCH
                || getArticleType() == ArticleType.OPINION;
    }

    /**
     * Pairs the stored taco key with the article id through TacoArticleKey.create.
     */
    public TacoArticleKey getTacoArticle() {
        return TacoArticleKey.create(tacoKey, articleId);
    }

    public TacoArticleKey getTacoArticleId(String tacoKey) {
        return TacoArticleKey.create(tacoKey, articleId);
    }


    /**
     * Required by the Parcelable contract; createFromParcel delegates to the parcel constructor.
     */
    public static final Creator<ArticleUi> CREATOR = new Creator<ArticleUi>() {
        @Override
        public ArticleUi createFromParcel(Parcel in) {
            return new ArticleUi(in);
        }

        @Override
        public ArticleUi[] newArray(int size) {
            return new ArticleUi[size];
        }
    };
}
