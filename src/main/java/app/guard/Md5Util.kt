/*
 * Hashes strings to lowercase MD5 hex, and shortMd5 takes a middle slice of that hash.
 */
package app.guard

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Util {
fun md5(s: String): String {
    try {
        val digest = MessageDigest.getInstance("MD5")
        val bytes = digest.digest(s.toByteArray())
        val sb = StringBuffer()
        for (b in bytes) {
            val bt = b.toInt() and 0xff
            var hex = Integer.toHexString(bt)
            // Pads single digits so each byte gives two characters, for example byte 10 becomes
            // 0a, which keeps the hash at 32 characters.
            if (hex.length < 2) {
                hex = "0$hex"
            }
            sb.append(hex)
        }
        return sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return ""
}

fun shortMd5(s: String): String {
    return try {
        // Keeps characters 8 to 23; an empty md5 result makes substring throw, which gives an
        // empty string.
        md5(s).substring(8, 24)
    } catch (e: Exception) {
        ""
    }


}
}
