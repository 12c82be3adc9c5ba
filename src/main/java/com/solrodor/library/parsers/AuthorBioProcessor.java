/*
 * Reads one author from a JSON stream, keeps the followed flag already stored for that author id,
 * and saves the result through the helper. process runs parsing, mapping, the followed lookup and
 * the save in that order. A parse exception reaches the caller before anything is saved.
 */
package com.solrodor.library.parsers;

import com.google.gson.stream.JsonReader;
import com.solrodor.library.data.AuthorSo;
import com.solrodor.library.data.cache.dbcache.dbhelper.AuthorHelper;
import com.solrodor.library.data.data.Author;

public class AuthorBioProcessor {

	private AuthorSoParser authorSoParser;
	private AuthorHelper authorHelper;

	public AuthorBioProcessor(AuthorSoParser authorSoParser, AuthorHelper authorHelper) {
		this.authorSoParser = authorSoParser;
		this.authorHelper = authorHelper;
	}

	public void process(JsonReader jsonReader) throws Exception {
		AuthorSo authorSo = parseAuthorSo(jsonReader);
		Author author = toAuthor(authorSo);
		// The followed state comes from local storage, because the mapping from the payload never
		// sets it, so saving does not reset it.
		author = withFollowed(author, this.authorHelper.isFollowedById(author.getAuthorId()));
		saveAuthor(author);
	}

	private AuthorSo parseAuthorSo(JsonReader jsonReader) throws Exception {
		return this.authorSoParser.parse(jsonReader);
	}

	private Author toAuthor(AuthorSo authorSo) {
		return new Author.Builder()
				.setAuthorId(authorSo.data.id)
				.setAuthorName(authorSo.data.attributes.name)
				.setAuthorImageUrl(authorSo.data.links.imageUrl)
				.setAuthorBio(authorSo.data.attributes.description)
				.create();
	}

	private void saveAuthor(Author author) {
		this.authorHelper
				.save(author);
	}

	/**
	 * Builds a new Author rather than changing the given one: every field is copied and only
	 * followed is taken from the argument.
	 */
	private Author withFollowed(Author author, boolean followed) {
		return new Author.Builder()
				.setAuthorId(author.getAuthorId())
				.setAuthorName(author.getAuthorName())
				.setAuthorImageUrl(author.getAuthorImageUrl())
				.setAuthorBio(author.getAuthorBio())
				.setAuthorFollowed(followed)
				.create();
	}
}
