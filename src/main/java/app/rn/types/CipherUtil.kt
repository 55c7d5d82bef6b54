/*
 * The hash runs on the UTF-8 bytes that Kotlin's toByteArray yields, and a null text gives null.
 */
package app.rn.types

import java.security.MessageDigest

/** Turns a bundle's MD5 into the secret the package config carries for it (SHA-256 hex of the MD5). */
object CipherUtil {
    fun encrypt(text: String?): String? {
        if (text == null) return null
        // Two lower-case hex digits per digest byte, 64 characters in all.
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
