/*
 * A banner image address; imageUrl returns url as is, null included.
 */
package app.rn.bridge.banner

/** One image of a banner. */
data class BannerModel(val url: String?) {
    val imageUrl: String? get() = url
}
