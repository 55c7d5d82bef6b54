package app.mini.uri

import com.facebook.react.bridge.ReadableMap
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.mini.MiniEnvironment
import com.torveria.duapp.modules.rn.utils.MiniFileUtils
import app.mini.callback.UriParser
import app.rn.types.FileUtils
import app.rn.types.LogUtils
import app.rn.types.optString
import java.io.File
import java.io.IOException

class MiniUriParserImpl(private val parsers: List<UriParser>) : UriParser {
    override fun resolve(url: String?): String? {
        // List order is priority: the first non-null answer wins, and the later parsers are not
        // asked.
        for (parser in parsers) {
            val result = parser.resolve(url)
            if (result != null) {
                return result
            }
        }
        // If no parser matches, or the list is empty, the input is returned unchanged, including
        // null.
        return url
    }

    // Uses the file inside the mini's directory when it exists, otherwise the source's uri
    fun resolveSource(source: ReadableMap): String? {
        val uri = source.getString("uri")
        val filePath = source.optString("filePath")
        val miniId = source.optString("miniId")
        if (MiniApi.getConfig().isDebug()) {
            LogUtils.debug(
                "MiniUriParserImpl",
                "parseSource uri:" + uri + ", filePath:" + filePath + ", miniId:" + miniId + ", source:" + source.toHashMap()
            )
        }
        // The local lookup runs only when both optional keys are present; otherwise the uri is
        // returned as is.
        if (filePath != null && miniId != null) {
            val miniKey = MiniEnvironment.getMiniKey(miniId)
            val dir = MiniFileUtils.getMiniDir(miniKey)
            val absFilePath = FileUtils.joinPaths(dir, filePath)
            // The containment check runs first, so a filePath with ".." segments that escapes the
            // mini directory never reaches the existence check.
            val isExisting = isInsideDir(dir.toString(), absFilePath.toString()) &&
                FileUtils.isExistingFile(absFilePath)
            if (MiniApi.getConfig().isDebug()) {
                LogUtils.debug(
                    "MiniUriParserImpl",
                    "parseSource absFilePath:" + absFilePath + ", isExists:" + isExisting
                )
            }
            if (isExisting) {
                return "file://$absFilePath"
            }
        }
        return uri
    }

    private fun isInsideDir(dir: String, path: String): Boolean {
        return try {
            // canonicalPath resolves ".." and symlinks, so both sides are compared in their real
            // form.
            val base = File(dir).canonicalPath
            val target = File(path).canonicalPath
            // The trailing separator stops sibling prefixes from matching: with base /data/mini,
            // /data/mini/img/a.png passes, but /data/mini2/x fails, because it does not start with
            // "/data/mini/".
            target == base || target.startsWith(base.trimEnd(File.separatorChar) + File.separator)
        } catch (e: IOException) {
            // A path that cannot be canonicalized is treated as outside the directory.
            false
        }
    }

    override fun parse(url: String?): String? {
        val debug = MiniApi.getConfig().isDebug()
        if (debug) {
            LogUtils.debug("MiniUriParserImpl", "url: $url")
        }
        // This follows the same first-match order and null-passthrough fallback as resolve, but
        // calls each parser's parse.
        for (parser in parsers) {
            val result = parser.parse(url)
            if (result != null) {
                return result
            }
        }
        return url
    }
}
