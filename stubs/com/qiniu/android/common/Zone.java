// Stand-in for the Qiniu upload SDK (cloud storage that cannot be reached from here): the storage region.
package com.qiniu.android.common;

public abstract class Zone {
}
