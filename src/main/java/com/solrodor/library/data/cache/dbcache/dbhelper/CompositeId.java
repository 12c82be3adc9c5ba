/*
 * Pairs a numeric row id with a text form made by prepending a prefix: id 42 with prefix
 * "CONTENT_" gives "CONTENT_42". A null or empty prefix leaves prefixed_id null.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.text.TextUtils;

import java.io.Serializable;

public class CompositeId implements Serializable {

    public final long raw_id;
    public final String prefixed_id;

    /**
     * Returned when nothing was saved; its raw_id of -1 matches insert's failure value.
     */
    public static final CompositeId EMPTY = new CompositeId(-1, null);

    public CompositeId(final long id, final String prefix) {
        this.raw_id = id;
        if (TextUtils.isEmpty(prefix)) {
            prefixed_id = null;
        } else {
            this.prefixed_id = prefix + id;
        }
    }

    @Override
    public String toString() {
        return "CompositeId{" +
                "raw_id=" + raw_id +
                ", prefixed_id='" + prefixed_id + '\'' +
                '}';
    }
}
