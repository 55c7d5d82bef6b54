/*
 * Reads 8 KB at a time, so memory stays fixed for any file size, and use closes the stream even
 * when a read fails.
 */
package app.rn.types

import java.io.File
import java.security.MessageDigest

object Md5Utils {
    /** The MD5 of the file's bytes as lower-case hex; null when the file cannot be read. */
    fun fileMd5(path: String): String? {
        val file = File(path)
        // Directories and missing paths return null.
        if (!file.isFile) return null
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        // 32 hex characters, two per digest byte.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
