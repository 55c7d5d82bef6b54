/*
 * Maps a file name to a MiniFile; the result type is non-null, so an implementation must return
 * one or throw.
 */
package rn.mini.host.callback

import rn.mini.host.core.file.MiniFile

interface MiniFileResolver {
    fun resolveFile(fileName: String): MiniFile
}
