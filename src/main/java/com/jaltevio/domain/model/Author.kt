package com.jaltevio.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Author(
    val id: String,
    val name: String,
    val imageUrl: String,
    val jobTitle: String,
    val description: String,
    var isFollowed: Boolean,
    val selectedCount: Long,
) : Parcelable, java.io.Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(jobTitle)
        parcel.writeString(description)
        parcel.writeInt(if (isFollowed) 1 else 0)
        parcel.writeLong(selectedCount)
    }

    companion object CREATOR : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel) = Author(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() == 1,
            parcel.readLong(),
        )

        override fun newArray(size: Int) = arrayOfNulls<Author>(size)
    }
}
