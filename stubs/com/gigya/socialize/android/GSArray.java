package com.gigya.socialize.android;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Gigya's GSArray (see GSAPI): a list of objects. */
public class GSArray {
    private final List<GSObject> values = new ArrayList<>();

    public void add(GSObject value) {
        values.add(value);
    }

    public int length() {
        return values.size();
    }

    public GSObject getObject(int index) {
        return values.get(index);
    }
}
