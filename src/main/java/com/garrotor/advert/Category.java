package com.garrotor.advert;

/**
 * The content category of the page an ad shows on, by its Verve id.
 */
public enum Category {
    NEWS_AND_INFORMATION(1);

    private final int id;

    Category(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Category valueOf(int id) {
        for (Category category : values()) {
            if (category.id == id) return category;
        }
        return null;
    }
}
