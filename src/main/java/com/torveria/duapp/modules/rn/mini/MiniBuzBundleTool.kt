/*
 * Tells whether a bundle type is buz, ignoring case; null never is.
 */
package com.torveria.duapp.modules.rn.mini

/** Business bundles ("buz") load on top of the common bundle and are signed with their own secret. */
object MiniBuzBundleTool {
    fun isBuzBundle(bundleType: String?): Boolean = bundleType.equals("buz", ignoreCase = true)
}
