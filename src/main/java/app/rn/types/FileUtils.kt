/*
 * Provides file helpers for an Android app: writing text, copying assets and files, deleting
 * trees, choosing app storage directories, joining paths, reading text, saving bitmaps and
 * extracting ZIP archives. Most helpers open and close their own streams, passing them to
 * IoUtils.copy and IoUtils.closeQuietly. joinPaths is the shared path builder used by
 * createFileWithParents and joinWithPath. The two unzip routines pass every entry through the same
 * two checks, a literal "../" test and then isInsideDir, before anything is written.
 */
package app.rn.types

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Writer
import java.nio.charset.Charset
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

/**
 * Stateless apart from the two mutable separator fields, so it can be used from anywhere without
 * setup.
 */
object FileUtils {
    private const val TAG = "FileUtils"
    const val CHARSETNAME = "UTF-8"

    /**
     * Size constants are powers of 1024: SIZE_MB is 1,048,576 and SIZE_GB is 1,073,741,824, which
     * still fits in an Int whose maximum is 2,147,483,647.
     */
    const val BUFFER_SIZE = 1024
    const val SIZE_KB = BUFFER_SIZE
    const val SIZE_MB = BUFFER_SIZE * BUFFER_SIZE
    const val SIZE_GB = BUFFER_SIZE * BUFFER_SIZE * BUFFER_SIZE

    /**
     * Declared as var, so changing them alters how joinPaths decides whether a separator is needed
     * and which leading character it strips.
     */
    var FILE_SEPARATOR = '/'
    var FILE_SEPARATOR_WIN = '\\'

    @JvmOverloads
    @Throws(IOException::class)
    fun writeFile(destFile: File, str: String?, append: Boolean = false) {
        if (!destFile.exists()) {
            destFile.createNewFile()
        }

        val writer: Writer = BufferedWriter(FileWriter(destFile, append))
        writer.write(str)
        writer.close()
    }

    /**
     * ファイルをコピーします
     */
    @Throws(IOException::class)
    fun copyAssetToFile(context: Context, assetsPath: String, destFile: File) {
        // Both streams are closed in finally, so a failed open or copy still releases whichever
        // stream was opened, and the IOException still reaches the caller.
        var input: InputStream? = null
        var output: OutputStream? = null
        try {
            input = context.assets.open(assetsPath)
            output = FileOutputStream(destFile)
            IoUtils.copy(input, output)
        } finally {
            IoUtils.closeQuietly(input)
            IoUtils.closeQuietly(output)
        }
    }

    /**
     * ファイルをコピーします
     */
    @Throws(IOException::class)
    fun copyFile(srcFile: File, destFile: File) {
        var input: InputStream? = null
        var output: OutputStream? = null
        try {
            input = FileInputStream(srcFile)
            output = FileOutputStream(destFile)
            IoUtils.copy(input, output)
        } finally {
            IoUtils.closeQuietly(input)
            IoUtils.closeQuietly(output)
        }
    }

    /**
     * ファイルまたはフォルダを再帰的に削除します
     * @param file 削除する対象のファイルまたはフォルダ
     * @return 削除に成功したらtrue、失敗したらfalse
     */
    fun deleteRecursively(file: File): Boolean {
        // Children are deleted first so that the directory is empty when its own delete runs; a
        // null listFiles result skips the children, and the returned value comes only from the
        // delete of the top-level file.
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteRecursively(it) }
        }
        return if (file.exists()) {
            try {
                file.delete() // ファイルまたは空ディレクトリを削除
            } catch (e: Exception) {
                e.printStackTrace()
                true
            }
        } else {
            true
        }
    }

    /**
     * ファイルまたはフォルダを再帰的に削除します
     * @param filePath 削除する対象のファイルまたはフォルダのパス
     * @return 削除に成功したらtrue、失敗したらfalse
     */
    fun deleteByPath(filePath: String?): Boolean {
        // A null or empty path returns false without touching the file system.
        if (filePath.isNullOrEmpty()) return false
        return deleteRecursively(File(filePath))
    }

    /**
     * ディレクトリが存在しなければ作成する
     * @param folder 確認対象デイレクトリ
     */
    fun ensureDirectory(folder: File) {
        if (!folder.exists()) {
            folder.mkdirs()
        }
    }

    /**
     * ファイル名からファイル拡張子を抽出する
     *
     * @param filename ファイル名
     */
    fun getFileExtension(filename: String): String? {
        // The last dot decides the extension: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc", and
        // both "name." and "noext" give null.
        if (filename.isNotEmpty()) {
            val dotIndex = filename.lastIndexOf('.')
            if (-1 < dotIndex && dotIndex < filename.length - 1) {
                return filename.substring(dotIndex + 1)
            }
        }
        return null
    }

    fun getAppDir(context: Context, dir: String): File {
        // Falls back to internal storage when external storage is not mounted, when
        // getExternalFilesDir returns null or when the directory cannot be created.
        return if (isSdCardMounted(context)) {
            val sdDir = context.getExternalFilesDir(dir)
            if (sdDir != null && (sdDir.exists() || sdDir.mkdirs())) {
                sdDir
            } else {
                getInternalDir(context, dir)
            }
        } else {
            getInternalDir(context, dir)
        }
    }

    fun getFileName(path: String): String {
        val file = File(path)
        return file.name
    }

    fun getFileSize(path: String): Long {
        val file = File(path)
        return file.length()
    }

    /**
     * The mkdirs result is not checked, so the returned File may name a directory that does not
     * exist.
     */
    fun getInternalDir(context: Context, dir: String): File {
        val filesDir = File(context.filesDir, dir)
        if (!filesDir.exists()) {
            filesDir.mkdirs()
        }
        return filesDir
    }

    /**
     * ファイルを生成します
     * @param baseDir 親ディレクトリのパス
     * @param absFileName 絶対ファイル名
     */
    fun createFileWithParents(baseDir: String?, absFileName: String): File {
        // Backslashes become forward slashes before joining, so base "/x" with "a\\b.txt" yields
        // "/x/a/b.txt", and any missing parent folders are then created.
        val fileName = absFileName.replace("\\", "/")
        val file = File(joinPaths(baseDir, fileName))
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return file
    }

    fun isSdCardMounted(context: Context): Boolean {
        // 外部ストレージがマウントされていればtrue
        return (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState())
    }

    fun isExistingFile(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }

        val file = File(path)
        return file.exists() && file.isFile
    }

    /**
     * 引数のpathsを区切り文字で連結したパスを生成する。
     * paths = /abc/def/ghi, 合AA/偽C/1_1_g.jpg
     * の場合は/abc/def/ghi/合AA/偽C/1_1_g.jpg となる
     */
    fun joinWithPath(vararg paths: String?): String = joinPaths(*paths)

    /**
     * Blank or null parts are skipped, a '/' is inserted only when the text so far does not end in
     * either separator, and one leading '/' is stripped from later parts. Example: "/abc/", " /def
     * ", null, "g.jpg" gives "/abc/def/g.jpg".
     */
    fun joinPaths(vararg paths: String?): String {
        if (paths.isEmpty()) return ""

        val sb = StringBuilder()

        for (path in paths) {
            val trimmedPath = path?.trim() ?: ""

            if (trimmedPath.isBlank()) continue

            // 前のパスに '/' が必要か確認
            if (sb.isNotEmpty() && sb[sb.length - 1] != FILE_SEPARATOR && sb[sb.length - 1] != FILE_SEPARATOR_WIN) {
                sb.append(FILE_SEPARATOR)
            }

            // 現在のパスが '/' で始まっていたら、最初の文字を削除
            val cleanedPath = if (sb.isNotEmpty() && trimmedPath[0] == FILE_SEPARATOR) trimmedPath.substring(1) else trimmedPath

            sb.append(cleanedPath)
        }

        return sb.toString()
    }

    /**
     * assetsファイルからテキストを読み込む
     */
    fun readAssetText(context: Context, filePath: String): String? {
        // Any failure, including a missing asset, is logged with the path only and turns into
        // null.
        return try {
            val inputStream = context.assets.open(filePath)
            readStreamAsString(inputStream)
        } catch (ex: Exception) {
            LogUtils.e(TAG, "readAssets filePath:$filePath")
            null
        }
    }

    /**
     * ストリームをテキストへ読み込む
     */
    @Throws(IOException::class)
    fun readStreamAsString(input: InputStream): String? {
        // The whole stream is buffered in memory and decoded as UTF-8.
        val output = ByteArrayOutputStream()
        IoUtils.copy(input, output)
        val bytes = output.toByteArray()
        return String(bytes, Charset.forName(CHARSETNAME))
    }

    /**
     * 例外を投げずにZIPファイルを展開する
     */
    fun safeUnzip(zipFilePath: String, folderPath: String): Boolean {
        // Turns any exception from unzip into a logged false, so callers only see success or
        // failure.
        return try {
            unzip(zipFilePath, folderPath)
            true
        } catch (ex: Exception) {
            LogUtils.e(TAG, "safeUnZipFile ", ex)
            false
        }
    }

    /**
     * Returns null for a null or recycled bitmap; when no name is given, the current time in
     * milliseconds plus an extension matching the format is used, such as "1700.png" for PNG.
     */
    fun saveBitmap(
        bitmap: android.graphics.Bitmap?,
        dirPath: String,
        name: String? = null,
        format: android.graphics.Bitmap.CompressFormat = android.graphics.Bitmap.CompressFormat.JPEG,
        quality: Int = 100
    ): String? {
        if (bitmap == null || bitmap.isRecycled) return null

        // ファイル名が指定されていなければ現在時刻から生成
        val fileName = if (name.isNullOrEmpty()) {
            val ext = when (format) {
                android.graphics.Bitmap.CompressFormat.PNG -> "png"
                android.graphics.Bitmap.CompressFormat.WEBP -> "webp"
                else -> "jpg"
            }
            "${System.currentTimeMillis()}.$ext"
        } else name

        val dir = File(dirPath)
        if (!dir.exists()) dir.mkdirs()
        val file = File(dirPath, fileName)

        var fileOutputStream: java.io.FileOutputStream? = null
        return try {
            fileOutputStream = java.io.FileOutputStream(file)
            // Quality is clamped to 10..100, so 150 becomes 100 and 0 becomes 10. The absolute
            // path is returned once compress has been called.
            bitmap.compress(format, quality.coerceAtMost(100).coerceAtLeast(10), fileOutputStream)
            file.absolutePath
        } catch (ex: java.io.FileNotFoundException) {
            // ファイル生成エラー
            LogUtils.e(TAG, "saveBitmap dirPath=$dirPath, name=$fileName", ex)
            null
        } finally {
            IoUtils.closeQuietly(fileOutputStream)
        }
    }


    /**
     * Entries that fail either path check are skipped and logged rather than aborting the
     * extraction; an existing file at an entry's path is deleted and recreated before its bytes
     * are written.
     */
    @Throws(IOException::class)
    fun unzip(zipFilePath: String, folderPath: String) {
        val zipfile = ZipFile(zipFilePath)
        val entries = zipfile.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            val entryName = entry.name ?: ""

            // This quick literal check runs before the canonical-path check in isInsideDir, which
            // also catches other forms such as absolute names or backslash traversal on platforms
            // that honour it.
            if (entryName.contains("../")) {
                LogUtils.d(TAG, "unZipFile $entryName contains ../")
                continue
            }

            val entryFile = File(folderPath, entryName)
            if (!isInsideDir(File(folderPath), entryFile)) {
                LogUtils.d(TAG, "unZipFile $entryName is outside of $folderPath")
                continue
            }
            if (entry.isDirectory) {
                // エントリがディレクトリの場合、ディレクトリを作成
                LogUtils.d(TAG, "unZipFile isDirectory $entryName")
                ensureDirectory(entryFile)
            } else {
                // 既存のファイルがあれば削除
                if (entryFile.exists()) entryFile.delete()

                // 必要に応じて親ディレクトリを作成
                ensureDirectory(entryFile.parentFile)

                entryFile.createNewFile()

                // ZIPエントリからファイルへの内容書き込み
                var zis: InputStream? = null
                var fos: OutputStream? = null
                try {
                    zis = zipfile.getInputStream(entry)
                    fos = FileOutputStream(entryFile)
                    IoUtils.copy(zis, fos)
                } finally {
                    IoUtils.closeQuietly(zis)
                    IoUtils.closeQuietly(fos)
                }
            }
        }
        zipfile.close()
    }

    /**
     * The separator is appended to the base so that "/data/out" does not accept "/data/output/x";
     * the base itself also counts as inside. canonicalPath resolves ".." and symbolic links before
     * the comparison.
     */
    @Throws(IOException::class)
    private fun isInsideDir(dir: File, file: File): Boolean {
        val base = dir.canonicalPath
        val target = file.canonicalPath
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        return target == base || target.startsWith(prefix)
    }

    /**
     * Reads the asset as a stream, one entry at a time, so entry data must be consumed before
     * nextEntry is called again. Any exception is logged and returns false.
     */
    fun unzipFromAssets(context: Context, assetsPath: String,
                        folderPath: String): Boolean {
        val unZipDir = folderPath

        try {
            val stream = ZipInputStream(context.assets.open(assetsPath))
            while (true) {
                val entry = stream.nextEntry ?: break
                val szName = entry.name

                if (szName.contains("../")) {
                    LogUtils.d(TAG, "unZipFile $szName" + " contains ../")
                    continue
                }

                val file = File(unZipDir, szName)
                if (!isInsideDir(File(unZipDir), file)) {
                    LogUtils.d(TAG, "unZipFile $szName is outside of $unZipDir")
                    continue
                }
                if (entry.isDirectory) {
                    LogUtils.i(TAG, "unzip dir: szName=$szName, " + entry.name)
                    ensureDirectory(file)
                } else {
                    // 既存のファイルがあれば削除
                    if (file.exists()) file.delete()

                    // 必要に応じて親ディレクトリを作成
                    ensureDirectory(file.getParentFile())

                    // If createNewFile returns false, the entry's bytes are not written and
                    // closeEntry skips to the next entry.
                    if (file.createNewFile()) {
                        val out = FileOutputStream(file)
                        IoUtils.copy(stream, out)
                        out.close()
                    }
                    stream.closeEntry()
                }
            }
            stream.close()
        } catch (e: Exception) {
            LogUtils.e(TAG, "unZipError", e)
            return false
        }
        return true
    }
}
