/*
 * Carries a launch request from MiniApi.openMini to MiniActivity inside an intent. appId is
 * another name for miniId, multiPage defaults to true, and openPage sets isFromMini on the pages
 * it opens.
 */
package com.torveria.duapp.modules.rn.models

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.torveria.duapp.modules.rn.OpenWay

/** What to open: a mini program, its page and parameters, and how (debug packager, window kind). */
data class MiniOption(
    val miniId: String,
    val sourceUuid: String? = null,
    val page: String? = null,
    val params: Bundle? = null,
    val paramsJson: String? = null,
    val localFirst: Boolean? = null,
    val debug: Boolean? = null,
    val transparent: Boolean? = null,
    val debugIp: String? = null,
    val debugPort: String? = null,
    val openWay: OpenWay = OpenWay.Url,
    val multiPage: Boolean = true,
    val isFromMini: Boolean = false
) : Parcelable {
    /**
     * Not a constructor property, so data-class equality and copy ignore it; it is parcelled last
     * and restored after construction.
     */
    var launched: Boolean = false

    val appId: String get() = miniId

    /** A page opened from inside a mini program goes back through the mini, not to the app's home. */
    fun hideHomeBack(): Boolean = isFromMini

    /**
     * Order must match createFromParcel; nullable Booleans use writeValue so null stays distinct
     * from false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(miniId)
        parcel.writeString(sourceUuid)
        parcel.writeString(page)
        parcel.writeBundle(params)
        parcel.writeString(paramsJson)
        parcel.writeValue(localFirst)
        parcel.writeValue(debug)
        parcel.writeValue(transparent)
        parcel.writeString(debugIp)
        parcel.writeString(debugPort)
        parcel.writeString(openWay.name)
        parcel.writeInt(if (multiPage) 1 else 0)
        parcel.writeInt(if (isFromMini) 1 else 0)
        parcel.writeInt(if (launched) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MiniOption> {
        override fun createFromParcel(parcel: Parcel): MiniOption {
            // The class loader is needed to read the params Bundle and the boxed Booleans.
            val loader = MiniOption::class.java.classLoader
            // A missing openWay name reads as Url; the last int, read in apply, is launched.
            return MiniOption(
                parcel.readString() ?: "", parcel.readString(), parcel.readString(), parcel.readBundle(loader),
                parcel.readString(), parcel.readValue(loader) as Boolean?, parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?, parcel.readString(), parcel.readString(),
                OpenWay.valueOf(parcel.readString() ?: OpenWay.Url.name), parcel.readInt() != 0, parcel.readInt() != 0
            ).apply { launched = parcel.readInt() != 0 }
        }

        override fun newArray(size: Int): Array<MiniOption?> = arrayOfNulls(size)
    }
}
