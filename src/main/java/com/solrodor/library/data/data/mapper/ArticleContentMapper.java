/*
 * Converts each kind of server article block into the app's Content value through
 * Content.ContentBuilder, with one map overload per block type. Most overloads first call
 * verifyMandatoryFields on the block and then copy its fields into the builder. The image overload
 * also picks a sized image variant through the injected ImageAlternatesUtil. Video and lead-video
 * blocks are both tagged with the fixed VIDEO type name, while the other blocks keep the type
 * string the block itself carries.
 */
package com.solrodor.library.data.data.mapper;

import android.text.TextUtils;

import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.library.data.data.InstagramContentType;
import com.solrodor.library.data.data.Paragraph;
import com.solrodor.library.data.data.ServerEmbeddedContentType;
import com.solrodor.library.data.data.ServerImageContentType;
import com.solrodor.library.data.data.ServerLeadVideoContentType;
import com.solrodor.library.data.data.ServerPhotoGalleryContentType;
import com.solrodor.library.data.data.ServerVideoContentType;
import com.solrodor.library.data.data.TwitterContentType;
import com.solrodor.library.utils.ImageAlternatesUtil;

public class ArticleContentMapper implements ContentMapper {
	/**
	 * Chooses the image variant in map(ServerImageContentType); it is supplied once through the
	 * constructor.
	 */
	private ImageAlternatesUtil imageAlternatesUtil;

	public ArticleContentMapper(ImageAlternatesUtil imageAlternatesUtil) {
		this.imageAlternatesUtil = imageAlternatesUtil;
	}

	@Override
	public Content map(Paragraph paragraph) {
		return new Content.ContentBuilder()
				.setArticleContentType(paragraph.getType())
				.setText(paragraph.getData().getAttributes().getText())
				.build();
	}

	@Override
	public Content map(ServerImageContentType imageContentType) {
		imageContentType.verifyMandatoryFields();
		ServerImageContentType.ImageData imageData = imageContentType.getData();
		ServerImageContentType.Attributes attributes = imageData.getAttributes();
		ServerImageContentType.Links links = imageData.getLinks();

		String src;
		int height;
		int width;

		// try to get a suitable alternate
		ServerImageContentType.Alternate alternate = imageAlternatesUtil.selectAlternate(attributes.getAlternateList());

		// A variant is used only when one was chosen and a template URL is present.
		// TextUtils.isEmpty treats null and "" alike, so either case falls back to the full-size
		// URL with the original height and width.
		if (alternate == null || TextUtils.isEmpty(links.getTemplateUrl())) {
			// if we have no usable alternate, just load the full sized image
			src = links.getUrl();
			height = attributes.getHeight();
			width = attributes.getWidth();
		} else {
			// The crop value is substituted into the template's format specifier, and the
			// variant's own size replaces the original, so width and height describe the returned
			// URL. For example, the template "img/%s.jpg" with crop "wide" gives "img/wide.jpg".
			src = String.format(links.getTemplateUrl(), alternate.getCrop());
			width = alternate.getWidth();
			height = alternate.getHeight();
		}

		return new Content.ContentBuilder()
				.setArticleContentType(imageContentType.getType())
				.setCaption(attributes.getCaption())
				.setImageSrc(src)
				.setImageWidth(width)
				.setImageHeight(height)
				.build();
	}

	@Override
	public Content map(ServerVideoContentType videoContentType) {
		videoContentType.verifyMandatoryFields();
		// The type is the fixed VIDEO name rather than a value read from the block, so downstream
		// code sees this block and a lead video as the same kind.
		return new Content.ContentBuilder()
				.setArticleContentType(ContentType.VIDEO.getName())
				.setTitle(videoContentType.getTitle())
				.setVideoId(videoContentType.getVideoId())
				.setVideoSubType(videoContentType.getVideoType())
				.build();
	}

	@Override
	public Content map(ServerPhotoGalleryContentType photoGalleryContentType) {
		ServerPhotoGalleryContentType.PhotoGalleryData photoGalleryData = photoGalleryContentType.getData();
		// The caption and image source come from the gallery's lead image, and the title comes
		// from its attributes.
		return new Content.ContentBuilder()
				.setArticleContentType(ContentType.PHOTO_GALLERY.getName())
				.setCaption(photoGalleryData.getLeadImageCaption())
				.setImageSrc(photoGalleryData.getLeadImageUrl())
				.setTitle(photoGalleryData.getAttributes().getTitle())
				.build();
	}

	@Override
	public Content map(ServerLeadVideoContentType leadVideoType) {
		// Uses the same VIDEO type as map(ServerVideoContentType); the lead video's URL is stored
		// as the image source.
		return new Content.ContentBuilder()
				.setArticleContentType(ContentType.VIDEO.getName())
				.setImageSrc(leadVideoType.getUrl())
				.setTitle(leadVideoType.getTitle())
				.setVideoId(leadVideoType.getVideoId())
				.setVideoSubType(leadVideoType.getVideoType())
				.build();
	}

	@Override
	public Content map(TwitterContentType tweetContentType) {
		tweetContentType.verifyMandatoryFields();
		return new Content.ContentBuilder()
				.setArticleContentType(tweetContentType.getType())
				.setTweetId(tweetContentType.getData().getAttributes().getTweetId())
				.build();
	}

	@Override
	public Content map(InstagramContentType instagramContentType) {
		instagramContentType.verifyMandatoryFields();
		return new Content.ContentBuilder()
				.setArticleContentType(instagramContentType.getType())
				.setInstagramId(instagramContentType.getData().getAttributes().getInstagramId())
				.build();
	}

	@Override
	public Content map(ServerEmbeddedContentType embeddedContentType) {
		embeddedContentType.verifyMandatoryFields();
		// The embed's label becomes the title, and its URL is stored in the image source field.
		return new Content.ContentBuilder()
				.setArticleContentType(embeddedContentType.getType())
				.setTitle(embeddedContentType.getLabel())
				.setImageSrc(embeddedContentType.getUrl())
				.build();
	}
}
