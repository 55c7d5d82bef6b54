/*
 * Supplies the list of MiniPackage objects for a given Android context.
 */
package rn.mini.host.callback

import android.content.Context
import app.mini.key.MiniPackage

interface PackageProvider {
    fun getPackages(context: Context): List<MiniPackage>
}
