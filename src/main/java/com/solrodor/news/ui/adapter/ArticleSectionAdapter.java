package com.solrodor.news.ui.adapter;

import com.solrodor.library.data.data.Content;

import java.util.ArrayList;
import java.util.List;

/** The sections of an article: the positions of its content rows that are headings. */
public class ArticleSectionAdapter {
    private final List<Integer> headerPositions = new ArrayList<>();

    /** Finds the headings among the content, which the list shows from firstPosition on. */
    public void setContent(List<Content> content, int firstPosition) {
        headerPositions.clear();
        for (int i = 0; i < content.size(); i++) {
            String text = content.get(i).getText();
            if (text != null && text.trim().matches("(?s)<h[1-6][ >].*")) {
                headerPositions.add(firstPosition + i);
            }
        }
    }

    public boolean isSectionHeader(int position) {
        return headerPositions.contains(position);
    }

    public void release() {
        headerPositions.clear();
    }
}
