// Stand-in for the Qiniu upload SDK (cloud storage that cannot be reached from here): asked whether to stop an upload.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
