/*
 * Final class with no fields, constructors or methods.
 */
package com.jaltevio.article.fragment;

public final class ArticleFragmentUtils {}
