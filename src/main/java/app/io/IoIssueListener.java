/*
 * Single-method listener; each call hands over a batch of issues as one list.
 */
package app.io;

import java.util.List;

import com.torveria.duapp.libs.duapm2.jni.IOIssue;

/** Hears the file I/O issues the I/O hook found. */
public interface IoIssueListener {
    void onIssues(List<IOIssue> issues);
}
