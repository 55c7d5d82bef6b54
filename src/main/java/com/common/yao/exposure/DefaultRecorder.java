/*
 * Keeps the set of exposure keys already recorded in memory and mirrors each change to a database
 * table through the DAO, so keys survive restarts. The constructor fills the set from every stored
 * record. addKey and clearAll change the set at once under the object lock and leave the database
 * write to a new background thread. getKeys and getCount read only the in-memory set.
 */
package com.common.yao.exposure;

import android.app.ActivityManager;
import android.content.Context;

import com.common.yao.db.AppDatabase;

import app.data.dao.ExposeDao;
import app.core.base.db.entity.ActionRecord;
import app.expose.Recorder;

import java.util.HashSet;
import java.util.List;

import androidx.annotation.NonNull;

public class DefaultRecorder implements Recorder {
    //模拟数据库，用于存储key值
    private HashSet<String> recordedKeys = new HashSet<>();
    //数据库操作
    private ExposeDao dao;

    /**
     * Runs dao.getAll() on the calling thread, so the set starts with keys saved in earlier runs;
     * a null or empty result leaves it empty.
     */
    public DefaultRecorder(Context context) {
        dao = AppDatabase.Companion.getInstance(context).getEventDao();
        List<ActionRecord> all = dao.getAll();
        if (all != null && !all.isEmpty()) {
            for (ActionRecord item : all) {
                recordedKeys.add(item.getExposeKey());
            }
        }
    }

    /**
     * Matches this process's pid against the running app processes and returns that entry's name,
     * or "non" when there is no ActivityManager or no entry matches.
     */
    private String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "non";
    }


    /**
     * The set is updated before returning, but the insert runs later on its own thread; a repeated
     * key leaves the set unchanged yet still inserts another record.
     */
    @Override
    public synchronized void addKey(@NonNull final String key) {
        this.recordedKeys.add(key);
        final ActionRecord record = new ActionRecord();
        record.setExposeKey(key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                dao.insert(record);
            }
        }).start();

    }

    @NonNull
    @Override
    public synchronized String getKeys() {
        // Joins the keys with '#' in HashSet iteration order, so {"a","b"} gives "a#b" or "b#a".
        StringBuilder builder = new StringBuilder();
        for (String key : recordedKeys) {
            builder.append(key);
            builder.append("#");
        }
        // Removes the trailing separator; an empty set gives "".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * The set empties at once, while the table rows are deleted later on a separate thread.
     */
    @Override
    public synchronized void clearAll() {
        recordedKeys.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                dao.deleteAll();
            }
        }).start();

    }

    @Override
    public synchronized int getCount() {
        return recordedKeys.size();
    }

}
