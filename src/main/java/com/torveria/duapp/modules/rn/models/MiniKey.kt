/*
 * Identifies one installed build and travels between screens as a Parcelable; e.g. shop with
 * version 1.2 names its files shop_1.2, and with an empty version just shop.
 */
package com.torveria.duapp.modules.rn.models

import android.os.Parcel
import android.os.Parcelable

/** One installed build of a mini program: its id, package version, mini version, client version and bundle kind. */
data class MiniKey(
    val miniId: String,
    val version: String,
    val miniVersion: String,
    val cv: String,
    val buzBundle: Boolean
) : Parcelable {
    /** The name of this build's files and caches. */
    val key: String get() = if (version.isEmpty()) miniId else "${miniId}_$version"

    /** The component the bundle registers with AppRegistry. */
    val moduleName: String get() = miniId

    /**
     * Written in the order createFromParcel reads; buzBundle travels as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(miniId)
        parcel.writeString(version)
        parcel.writeString(miniVersion)
        parcel.writeString(cv)
        parcel.writeInt(if (buzBundle) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MiniKey> {
        /**
         * Null strings come back as empty strings.
         */
        override fun createFromParcel(parcel: Parcel): MiniKey = MiniKey(
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
            parcel.readString() ?: "", parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<MiniKey?> = arrayOfNulls(size)
    }
}
