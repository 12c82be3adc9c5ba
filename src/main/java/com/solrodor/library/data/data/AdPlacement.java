/*
 * Holds two integers, firstPosition and interval, which Gson fills from JSON keys of the same
 * names, and passes them between Android components as a Parcelable. The parcel constructor and
 * writeToParcel must keep the same field order, first position then interval, or the two values
 * swap on the way back.
 */
package com.solrodor.library.data.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdPlacement implements Parcelable {
    @SerializedName("firstPosition")
    private int firstPosition;

    @SerializedName("interval")
    private int interval;

    public AdPlacement() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a parcel written as 3 then 5 comes back
     * as firstPosition 3 and interval 5.
     */
    public AdPlacement(Parcel parcel) {
        firstPosition = parcel.readInt();
        interval = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(firstPosition);
        dest.writeInt(interval);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdPlacement> CREATOR = new Creator<AdPlacement>() {
        @Override
        public AdPlacement createFromParcel(Parcel source) {
            return new AdPlacement(source);
        }

        @Override
        public AdPlacement[] newArray(int size) {
            return new AdPlacement[size];
        }
    };

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public String toString() {
        return "AdPlacement{" +
                "firstPosition=" + firstPosition +
                ", interval=" + interval +
                '}';
    }
}
