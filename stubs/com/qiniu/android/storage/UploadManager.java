// Stand-in for the Qiniu upload SDK: the Qiniu cloud cannot be reached from here, so every upload answers with a failed
// ResponseInfo (status -1 and an error message) and stores nothing.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;

public final class UploadManager {
    static final String UNAVAILABLE = "Qiniu upload service is not available here";
    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public ResponseInfo syncPut(String filePath, String key, String token, UploadOptions options) {
        return new ResponseInfo(-1, UNAVAILABLE);
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        handler.complete(key, new ResponseInfo(-1, UNAVAILABLE), null);
    }
}
