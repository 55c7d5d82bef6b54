// Stand-in for the Qiniu upload SDK: the Qiniu cloud cannot be reached from here, so a folder of this machine stands
// for the bucket: an upload with a token copies the file there under its key; a missing file or token fails.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public final class UploadManager {
    /** The folder standing for the bucket. */
    static final Path BUCKET = new File(System.getProperty("java.io.tmpdir"), "qiniu-bucket").toPath();
    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public ResponseInfo syncPut(String filePath, String key, String token, UploadOptions options) {
        return store(new File(filePath), key, token);
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        // The handler runs on the calling thread before put returns, with a null response and the
        // options unused; Qiniu uploads in the background and hands back the server's JSON.
        handler.complete(key, store(file, key, token), null);
    }

    private static ResponseInfo store(File file, String key, String token) {
        if (token == null || token.isEmpty()) return new ResponseInfo(401, "no upload token");
        if (!file.isFile()) return new ResponseInfo(-3, "file not found: " + file);
        try {
            Path target = BUCKET.resolve(key);
            Files.createDirectories(target.getParent());
            Files.copy(file.toPath(), target, StandardCopyOption.REPLACE_EXISTING);
            return new ResponseInfo(200, null);
        } catch (IOException e) {
            return new ResponseInfo(-1, String.valueOf(e));
        }
    }
}
