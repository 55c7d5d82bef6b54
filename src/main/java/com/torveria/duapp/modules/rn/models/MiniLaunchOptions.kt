/*
 * Holds the settings for one launch and flattens them into an Android Parcel so they can be passed
 * between components. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order, because Parcel values carry no names.
 */
package com.torveria.duapp.modules.rn.models

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.mini.key.EMPTY_MINI_KEY
import com.torveria.duapp.modules.rn.OpenWay

data class MiniLaunchOptions(
    val miniKey: MiniKey = EMPTY_MINI_KEY,
    val isDevelop: Boolean = false,
    val page: String? = null,
    val params: Bundle? = null,
    val openWay: OpenWay = OpenWay.Url,
    val sourceUuid: String?=null,
    val sdkVersion: Int = 4,
    val tryLocal: Boolean = false,
) : Parcelable {

    /**
     * Fields are written in constructor order, and each Boolean is stored as the Int 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        miniKey.writeToParcel(parcel, 0)
        parcel.writeInt(if (isDevelop) 1 else 0)
        parcel.writeString(page)
        parcel.writeBundle(params)
        // The enum is stored by its name, so OpenWay.valueOf on the reading side throws if that
        // name no longer matches a constant.
        parcel.writeString(openWay.name)
        parcel.writeString(sourceUuid)
        parcel.writeInt(sdkVersion)
        parcel.writeInt(if (tryLocal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MiniLaunchOptions> {
        /**
         * The MiniKey fields are read first through its own CREATOR, which matches the write
         * order.
         */
        override fun createFromParcel(parcel: Parcel): MiniLaunchOptions {
            return MiniLaunchOptions(
                MiniKey.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readBundle(),
                OpenWay.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<MiniLaunchOptions?> {
            return arrayOfNulls(size)
        }
    }
}
