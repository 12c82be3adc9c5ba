package com.solrodor.news.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodor.library.ImagesRepository;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.library.utils.AuthorProfileHelper;
import com.solrodor.news.ui.adapter.holder.article.BaseContentViewHolder;
import com.solrodor.news.ui.adapter.holder.article.HeaderViewHolder;
import com.solrodor.news.ui.view.ArticleContentCoverView;
import com.solrodor.news.ui.view.ParagraphContentTypeView;
import com.solrodor.news.ui.view.transition.ArticleActionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * An article's rows: its header, then its content, paragraphs as text and the other blocks as
 * covers with their caption; a click on a block goes to the listener of its type, a long click
 * shares it.
 */
public class ArticleContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0;
    private static final int PARAGRAPH = 1;
    private static final int BLOCK = 2;

    private final ImagesRepository imagesRepository;
    private final AuthorProfileHelper authorProfileHelper;
    private final ArticleUi article;
    private final ArticleSectionAdapter sectionAdapter;
    private final ArticleActionHelper actionHelper;
    private final List<Content> content = new ArrayList<>();
    private int currentPosition;
    private BaseContentViewHolder.OnItemClickListener linkClickListener;
    private BaseContentViewHolder.OnItemClickListener imageClickListener;
    private BaseContentViewHolder.OnItemClickListener galleryClickListener;
    private BaseContentViewHolder.OnItemClickListener videoClickListener;
    private BaseContentViewHolder.OnItemClickListener embedClickListener;
    private BaseContentViewHolder.OnItemClickListener shareClickListener;

    public ArticleContentAdapter(ImagesRepository imagesRepository, AuthorProfileHelper authorProfileHelper, ArticleUi article,
                                 ArticleSectionAdapter sectionAdapter, ArticleActionHelper actionHelper) {
        this.imagesRepository = imagesRepository;
        this.authorProfileHelper = authorProfileHelper;
        this.article = article;
        this.sectionAdapter = sectionAdapter;
        this.actionHelper = actionHelper;
    }

    public ArticleContentAdapter setLinkClickListener(BaseContentViewHolder.OnItemClickListener listener) {
        linkClickListener = listener;
        return this;
    }

    public ArticleContentAdapter setImageClickListener(BaseContentViewHolder.OnItemClickListener listener) {
        imageClickListener = listener;
        return this;
    }

    public ArticleContentAdapter setGalleryClickListener(BaseContentViewHolder.OnItemClickListener listener) {
        galleryClickListener = listener;
        return this;
    }

    public ArticleContentAdapter setVideoClickListener(BaseContentViewHolder.OnItemClickListener listener) {
        videoClickListener = listener;
        return this;
    }

    public ArticleContentAdapter setEmbedClickListener(BaseContentViewHolder.OnItemClickListener listener) {
        embedClickListener = listener;
        return this;
    }

    public ArticleContentAdapter setShareClickListener(BaseContentViewHolder.OnItemClickListener listener) {
        shareClickListener = listener;
        return this;
    }

    public void setContent(List<Content> content) {
        this.content.clear();
        this.content.addAll(content);
        sectionAdapter.setContent(content, 1);
    }

    public void clear() {
        content.clear();
        sectionAdapter.release();
    }

    public boolean hasContent() {
        return !content.isEmpty();
    }

    /** The content row bound last, the one the reader came to. */
    public Content getCurrentContent() {
        return currentPosition > 0 && currentPosition <= content.size() ? content.get(currentPosition - 1) : null;
    }

    public boolean isSectionHeader(int position) {
        return sectionAdapter.isSectionHeader(position);
    }

    public void release() {
        content.clear();
    }

    @Override
    public int getItemCount() {
        return content.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        }
        return ContentType.PARAGRAPH.isContentType(content.get(position - 1).getContentType()) ? PARAGRAPH : BLOCK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            return new HeaderViewHolder(parent);
        }
        return viewType == PARAGRAPH ? new ParagraphHolder(new ParagraphContentTypeView(parent.getContext())) : new BlockHolder(new ArticleContentCoverView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentPosition = position;
        if (position == 0) {
            ((HeaderViewHolder) holder).bind(article, imagesRepository, authorProfileHelper, actionHelper);
        } else {
            ((BaseContentViewHolder) holder).bind(content.get(position - 1));
        }
    }

    private BaseContentViewHolder.OnItemClickListener listenerFor(Content content) {
        String type = content.getContentType();
        if (ContentType.PHOTO_GALLERY.isContentType(type)) {
            return galleryClickListener;
        } else if (ContentType.IMAGE.isContentType(type)) {
            return imageClickListener;
        } else if (ContentType.TWITTER.isContentType(type) || ContentType.INSTAGRAM.isContentType(type)) {
            return embedClickListener;
        } else if (type != null && type.toLowerCase().contains("video")) {
            return videoClickListener;
        }
        return linkClickListener;
    }

    private static class ParagraphHolder extends BaseContentViewHolder {
        ParagraphHolder(ParagraphContentTypeView view) {
            super(view);
        }

        @Override
        public void bind(Content content) {
            ((ParagraphContentTypeView) itemView).setText(content.getText());
        }
    }

    private class BlockHolder extends BaseContentViewHolder {
        BlockHolder(ArticleContentCoverView view) {
            super(view);
        }

        @Override
        public void bind(Content content) {
            ArticleContentCoverView cover = (ArticleContentCoverView) itemView;
            cover.setTitleText(content.getTitle());
            cover.setCaption("", content.getCaption() != null ? content.getCaption() : "");
            if (content.getImageSrc() != null) {
                cover.loadImage(content.getImageSrc(), content.getImageWidth(), content.getImageHeight());
            }
            BaseContentViewHolder.OnItemClickListener listener = listenerFor(content);
            cover.setOnClickListener(listener == null ? null : v -> listener.onItemClick(v, content));
            cover.setOnLongClickListener(shareClickListener == null ? null : v -> {
                shareClickListener.onItemClick(v, content);
                return true;
            });
        }
    }
}
