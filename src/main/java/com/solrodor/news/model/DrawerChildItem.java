/*
 * Wraps one Taco as a drawer sub-menu entry and carries it through a Parcel. The parcel holds only
 * the taco, written with writeParcelable and read back with Taco's class loader.
 */
package com.solrodor.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodor.library.data.data.Taco;

/**
 * Sub-menu data displayed in the drawer.
 */
public class DrawerChildItem implements Parcelable {

    /**
     * The framework uses this to rebuild entries and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<DrawerChildItem> CREATOR = new Creator<DrawerChildItem>() {

        @Override
        public DrawerChildItem createFromParcel(Parcel source) {
            return new DrawerChildItem(source);
        }

        @Override
        public DrawerChildItem[] newArray(int size) {
            return new DrawerChildItem[size];
        }
    };

    private Taco taco;

    public DrawerChildItem(Taco taco) {
        super();
        this.taco = taco;
    }

    public DrawerChildItem(Parcel source) {
        // Reads back exactly what writeToParcel wrote; a null taco written out comes back as null.
        taco = source.readParcelable(Taco.class.getClassLoader());
    }

    public Taco getTaco() {
        return taco;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(taco, flags);
    }
}
