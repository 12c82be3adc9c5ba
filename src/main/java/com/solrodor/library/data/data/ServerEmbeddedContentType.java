/*
 * Models an embedded-content item as data holding a type, attributes (subType and label), links
 * (url) and an id. An instance can be filled from outside or built locally with
 * buildServerEmbeddedContentType. verifyMandatoryFields then checks the label and url marked
 * required.
 */
package com.solrodor.library.data.data;

import android.text.TextUtils;
import android.webkit.URLUtil;

public class ServerEmbeddedContentType implements ArticleContentWithMandatoryFields {

    private static class Data {

        String type;

        Attributes attributes; //required
        private static class Attributes {
            String subType;
            String label; //required
        }

        Links links; //required
        private static class Links {
            String url; //required
        }

        Integer id;
    }

    private Data data;

    /**
     * The getters read through data, attributes and links without null checks, so each needs its
     * intermediate objects to be present.
     */
    public String getType() {
        return data.type;
    }

    public String getSubType() {
        return data.attributes.subType;
    }

    public String getLabel() {
        return data.attributes.label;
    }

    public String getUrl() {
        return data.links.url;
    }

    @Override
    public void verifyMandatoryFields() {
        if (TextUtils.isEmpty(getLabel())) {
            throw new IllegalStateException("Embed content type should have a valid label");
        }
        // A url must be non-empty and pass URLUtil.isValidUrl, so a relative path such as "/page"
        // fails.
        if (TextUtils.isEmpty(getUrl()) || !URLUtil.isValidUrl(getUrl())) {
            throw new IllegalStateException("Embed content type should have a valid url");
        }
    }

    /**
     * Sets type to ContentType.EMBEDDED's name and leaves id null. It does not call
     * verifyMandatoryFields, so callers that want the check must run it themselves.
     */
    public static ServerEmbeddedContentType buildServerEmbeddedContentType(String subType, String label, String url) {
        ServerEmbeddedContentType serverEmbeddedContentType = new ServerEmbeddedContentType();
        serverEmbeddedContentType.data = new Data();
        serverEmbeddedContentType.data.type = ContentType.EMBEDDED.getName();

        serverEmbeddedContentType.data.attributes = new Data.Attributes();
        serverEmbeddedContentType.data.attributes.label = label;
        serverEmbeddedContentType.data.attributes.subType = subType;

        serverEmbeddedContentType.data.links = new Data.Links();
        serverEmbeddedContentType.data.links.url = url;
        return serverEmbeddedContentType;
    }
}
