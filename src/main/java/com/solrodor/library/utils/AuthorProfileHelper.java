package com.solrodor.library.utils;

import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.data.Author;

/** An author's profile page: the configured authors' profile address with the author's id. */
public class AuthorProfileHelper {
    private final ConfigurationManager configurationManager;

    public AuthorProfileHelper(ConfigurationManager configurationManager) {
        this.configurationManager = configurationManager;
    }

    public String getProfileUrl(Author author) {
        return configurationManager.getAuthorsProfileUrl() + author.getAuthorId();
    }
}
