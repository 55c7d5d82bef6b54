/*
 * copy returns the byte count and closes neither stream; closeQuietly skips null and swallows only
 * IOException.
 */
package app.rn.types

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object IoUtils {
    fun copy(input: InputStream, output: OutputStream): Long = input.copyTo(output)

    fun closeQuietly(closeable: Closeable?) {
        try { closeable?.close() } catch (e: IOException) { }
    }
}
