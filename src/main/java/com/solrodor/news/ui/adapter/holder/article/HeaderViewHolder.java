package com.solrodor.news.ui.adapter.holder.article;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodor.library.ImagesRepository;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Author;
import com.solrodor.library.utils.AuthorProfileHelper;
import com.solrodor.news.ui.view.transition.ArticleActionHelper;

/** The article's first row: its image, heading and byline; the byline opens the first author's profile. */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final ImageView headerImage;
    private final TextView heading;
    private final TextView byline;

    public HeaderViewHolder(ViewGroup parent) {
        super(new LinearLayout(parent.getContext()));
        LinearLayout layout = (LinearLayout) itemView;
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerImage = new ImageView(parent.getContext());
        headerImage.setAdjustViewBounds(true);
        heading = new TextView(parent.getContext());
        byline = new TextView(parent.getContext());
        layout.addView(headerImage);
        layout.addView(heading);
        layout.addView(byline);
    }

    public void bind(ArticleUi article, ImagesRepository imagesRepository, AuthorProfileHelper authorProfileHelper, ArticleActionHelper actionHelper) {
        heading.setText(article.getArticleDetailHeading());
        byline.setText(article.getFirstAuthorName());
        if (article.getLargeImageUrl() != null) {
            actionHelper.loadImage(headerImage, imagesRepository.load(article.getLargeImageUrl()));
        }
        if (article.getAuthors() != null && !article.getAuthors().isEmpty()) {
            Author author = article.getAuthors().get(0);
            byline.setOnClickListener(v -> v.getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(authorProfileHelper.getProfileUrl(author)))));
        }
    }

    public ImageView getHeaderImage() {
        return headerImage;
    }
}
