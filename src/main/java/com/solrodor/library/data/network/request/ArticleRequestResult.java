package com.solrodor.library.data.network.request;

import com.solrodor.library.data.data.ArticleUi;

/**
 * Result class of ArticleContentRequest, to pass data from parseNetworkResponse()
 * method to observers and other subscribers.
 */
public class ArticleRequestResult {

  /**
   * The id from the request, kept next to the loaded article so observers can match results to
   * their requests.
   */
  public final String requestedArticleId;
  public final ArticleUi articleUi;

  public ArticleRequestResult(String requestedArticleId, ArticleUi articleUi) {
    this.requestedArticleId = requestedArticleId;
    this.articleUi = articleUi;
  }

}
