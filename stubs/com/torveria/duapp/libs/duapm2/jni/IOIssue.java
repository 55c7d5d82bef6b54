// Stand-in for the APM vendor SDK's native I/O issue record (not served): its fields.
package com.torveria.duapp.libs.duapm2.jni;

public class IOIssue {
    public long fileSize;
    public String path;
    public String stack;
    public int type;
    public int opType;
    public long opSize;
    public int opCnt;
    public long bufferSize;
    public long opCostTime;
    public String threadName;
    public int repeatReadCnt;
}
