package com.garrotor.advert.mediation;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrotor.advert.AdRequest;
import com.garrotor.advert.Category;

/**
 * The Verve targeting a publisher hands to a mediation SDK (for DFP under the label "Verve Ad
 * Network" of the custom event extras): partner keyword and category.
 */
public class VerveExtras implements Parcelable {

    private String partnerKeyword;
    private Category category;

    public VerveExtras() {
    }

    private VerveExtras(Parcel in) {
        partnerKeyword = in.readString();
        int category = in.readInt();
        this.category = category < 0 ? null : Category.values()[category];
    }

    public String getPartnerKeyword() {
        return partnerKeyword;
    }

    public void setPartnerKeyword(String partnerKeyword) {
        this.partnerKeyword = partnerKeyword;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    AdRequest createAdRequest() {
        AdRequest request = new AdRequest();
        if (category != null) request.setCategory(category);
        return request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(partnerKeyword);
        parcel.writeInt(category == null ? -1 : category.ordinal());
    }

    public static final Parcelable.Creator<VerveExtras> CREATOR = new Parcelable.Creator<VerveExtras>() {
        @Override
        public VerveExtras createFromParcel(Parcel in) {
            return new VerveExtras(in);
        }

        @Override
        public VerveExtras[] newArray(int size) {
            return new VerveExtras[size];
        }
    };
}
