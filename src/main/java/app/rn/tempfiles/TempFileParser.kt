package app.rn.tempfiles

import android.net.Uri
import java.io.File
import java.io.IOException
import app.mini.callback.UriParser
import app.rn.types.FileUtils
import app.rn.types.LogUtils
import com.torveria.duapp.modules.rn.utils.MiniFileUtils

/**
 * 把 temp://miniId/path 形式的 URI 解析为本地临时文件路径
 * */
class TempFileParser : UriParser {
    override fun resolvePath(url: String?): String? {
        if (url == null) {
            return null
        }

        val uri = Uri.parse(url)

        if (uri.scheme != "temp") {
            return null
        }

        val miniId = uri.authority
        val path = uri.path

        if (miniId == null || path == null) {
            return null
        }

        // An authority of '.' or '..', or one containing a slash or backslash, is refused before
        // it reaches getTempDir.
        if (miniId == "." || miniId == ".." || miniId.contains('/') || miniId.contains('\\')) {
            return null
        }

        val tempDir = MiniFileUtils.getTempDir(miniId)
        val filePath = FileUtils.joinWithPath(tempDir, path)

        if (!isInsideDir(tempDir.toString(), filePath.toString())) {
            return null
        }
        val message =
                "uri:$uri, miniId:$miniId, path:$path, filePath:$filePath"
        LogUtils.log("MiniTempFileParser", message)

        return filePath
    }

    private fun isInsideDir(baseDir: String, filePath: String): Boolean {
        return try {
            val base = File(baseDir).canonicalFile
            val target = File(filePath).canonicalFile
            // The added separator stops a sibling such as /t/abc2 matching base /t/abc; an
            // IOException counts as outside.
            target == base || target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    override fun parse(url: String?): String? {
        val filePath = resolvePath(url)
        return if (filePath == null) {
            null
        } else {
            "file://$filePath"
        }
    }
}
