/*
 * Declares one map overload per server content block type, each turning that block into a Content.
 * Java picks the overload from the argument's declared compile-time type, so the declared type
 * decides which conversion runs.
 */
package com.solrodor.library.data.data.mapper;

import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.InstagramContentType;
import com.solrodor.library.data.data.Paragraph;
import com.solrodor.library.data.data.ServerEmbeddedContentType;
import com.solrodor.library.data.data.ServerImageContentType;
import com.solrodor.library.data.data.ServerLeadVideoContentType;
import com.solrodor.library.data.data.ServerPhotoGalleryContentType;
import com.solrodor.library.data.data.ServerVideoContentType;
import com.solrodor.library.data.data.TwitterContentType;

public interface ContentMapper {
	Content map(Paragraph paragraph);
	Content map(ServerImageContentType imageContentType);
	Content map(ServerVideoContentType videoContentType);
	Content map(ServerPhotoGalleryContentType photoGalleryContentType);
	Content map(ServerLeadVideoContentType leadVideoType);
	Content map(TwitterContentType tweetContentType);
	Content map(InstagramContentType instagramContentType);
	Content map(ServerEmbeddedContentType embeddedContentType);
}
