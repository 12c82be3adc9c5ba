package com.solrodor.news.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether each topic (by key) is chosen.
 */
public class MultiSelector implements Parcelable {
    public static final Creator<MultiSelector> CREATOR = new Creator<MultiSelector>() {
        @Override public MultiSelector createFromParcel(Parcel source) {
            MultiSelector selector = new MultiSelector();
            Bundle bundle = source.readBundle(MultiSelector.class.getClassLoader());
            for (String key : bundle.keySet()) {
                selector.setSelected(key, bundle.getBoolean(key));
            }
            return selector;
        }

        @Override public MultiSelector[] newArray(int size) {
            return new MultiSelector[size];
        }
    };

    private final Map<String, Boolean> selections = new HashMap<>();

    public static MultiSelector copyOf(MultiSelector selector) {
        MultiSelector copy = new MultiSelector();
        copy.selections.putAll(selector.selections);
        return copy;
    }

    public void setSelected(String key, boolean selected) {
        selections.put(key, selected);
    }

    public boolean isSelected(String key) {
        return Boolean.TRUE.equals(selections.get(key));
    }

    public Map<String, Boolean> getSelections() {
        return selections;
    }

    @Override public boolean equals(Object other) {
        return other instanceof MultiSelector && selections.equals(((MultiSelector) other).selections);
    }

    @Override public int hashCode() {
        return selections.hashCode();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Boolean> entry : selections.entrySet()) {
            bundle.putBoolean(entry.getKey(), entry.getValue());
        }
        dest.writeBundle(bundle);
    }
}
