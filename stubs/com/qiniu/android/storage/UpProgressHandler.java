// Stand-in for the Qiniu upload SDK (cloud storage that cannot be reached from here): told of an upload's progress.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
