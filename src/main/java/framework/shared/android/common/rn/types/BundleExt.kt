/*
 * Parses a string with JSONObject and copies each key into a Bundle according to its value's type,
 * recursing into nested objects.
 */
package framework.shared.android.common.rn.types

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

/** A JSON object as a Bundle (nested objects as Bundles, arrays as lists); null when it is no JSON object. */
fun String.toBundle(): Bundle? = try { JSONObject(this).toBundle() } catch (e: Exception) { null }

private fun JSONObject.toBundle(): Bundle = Bundle().also { b ->
    for (key in keys()) {
        // Int is tested before Long and Number, so 3 stays an int and 2.5 becomes a double. Array
        // elements become strings, and a JSON null inside an array becomes "null".
        when (val v = opt(key)) {
            is JSONObject -> b.putBundle(key, v.toBundle())
            is JSONArray -> b.putSerializable(key, ArrayList((0 until v.length()).map { v.opt(it)?.toString() }))
            is Boolean -> b.putBoolean(key, v)
            is Int -> b.putInt(key, v)
            is Long -> b.putLong(key, v)
            is Number -> b.putDouble(key, v.toDouble())
            // A JSON null still stores the key, with a null string as its value.
            JSONObject.NULL, null -> b.putString(key, null)
            else -> b.putString(key, v.toString())
        }
    }
}
