/*
 * Signals that content processing for one article has finished, with a flag that tells whether
 * parsing failed.
 */
package com.solrodor.library.event;

public class ContentJobProcessDoneEvent {

    private final String originServerArticleId;
    private final boolean parsingError;

    public ContentJobProcessDoneEvent(final String originServerArticleId) {
        // The one-argument form reports success, with parsingError set to false.
        this(originServerArticleId, false);
    }

    public ContentJobProcessDoneEvent(final String originServerArticleId, boolean parsingError) {
        this.originServerArticleId = originServerArticleId;
        this.parsingError = parsingError;
    }

    public String getArticleId() {
        return originServerArticleId;
    }

    public boolean isParsingError() {
        return parsingError;
    }
}
