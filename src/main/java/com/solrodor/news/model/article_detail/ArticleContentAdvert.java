package com.solrodor.news.model.article_detail;

import com.solrodor.library.data.data.Content;

/**
 * An advert for the content list
 */
public class ArticleContentAdvert extends Content {

    public ArticleContentAdvert() {
        super();
    }

}
