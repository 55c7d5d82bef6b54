/*
 * Buffers log items in memory per project/store target, packs each buffer into one log group, and
 * stores it as a row through the shared LogStorage. Stored rows are later read back by getTopLogs,
 * merged into a single JSON body for upload, and then marked synced or deleted by id. insertLog
 * drives the buffering and writes every target's buffer once enough items arrive or an item asks
 * for it; flushAll does the same on demand. postImmediately skips storage and sends one item
 * asynchronously.
 */
package selribex.repository;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.torveria.duapp.libs.widgetcollect.sls.LogException;
import com.torveria.duapp.libs.widgetcollect.source.DLogEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import selribex.LogConfig;
import selribex.sls.core.callback.LogCallback;
import selribex.sls.model.LogGroup;
import selribex.sls.model.LogItem;
import selribex.sls.request.PostLogGroupRequest;
import selribex.sls.request.PostLogStringRequest;
import selribex.sls.response.PostLogResponse;
import timber.log.Timber;

public class LogRepository {
    public LogStorage storage;
    private LogClient client;
    private LogSigner signer;
    private static int batchSize = 100;
    public final LogConfig config;
    /**
     * Number of buffered items, counted across all targets, that makes insertLog write every
     * buffer to storage.
     */
    private int flushThreshold = 15;
    /**
     * Items added since the last write from insertLog; reset to 0 after each one.
     */
    private int pendingCount = 0;

    /**
     * Uptime in milliseconds of the last write from insertLog. It comes from
     * SystemClock.uptimeMillis, so unlike entity timestamps it does not follow wall-clock changes.
     */
    public long lastInsertTime;

    /**
     * Lookups rely on LogTarget's equals and hashCode. After a write a list is cleared, not
     * removed, so its key stays.
     */
    public final Map<LogTarget, ArrayList<LogItem>> pendingLogs;

    public LogRepository(Context context, LogConfig config, LogSigner signer) {
        this.config = config;
        this.signer = signer;
        storage = DbLogRepository.getInstance(context);
        client = new LogClient(context, config.getEndPoint(), config.getCredentials(), config.getClientConfig());
        pendingLogs = new HashMap<>();
    }

    private void updateFlushTiming(int batchSize, boolean immediate) {
        long now = SystemClock.uptimeMillis();
        if (!immediate && this.lastInsertTime > 0L) {
            // seconds since the previous flush; the result is not used
            long elapsed = (now - this.lastInsertTime) / 1000L;
            int elapsedSign = elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1;
        }
        this.lastInsertTime = now;
    }

    public void flush() {
        // Only purges expired rows; buffered items are not written.
        storage.deleteExpiredLogs();
    }

    public int deleteLogs(List<DLogEntity> logs) {
        return storage.deleteLogsByIds(logs);
    }

    public void flushAll() {
        // Each non-empty buffer becomes one stored row, and the buffer is cleared after the insert
        // call.
        Set<LogTarget> targets = pendingLogs.keySet();
        Iterator<LogTarget> iterator = targets.iterator();
        while (iterator.hasNext()) {
            LogTarget target = iterator.next();
            ArrayList<LogItem> bufferList = pendingLogs.get(target);
            if (bufferList != null && !bufferList.isEmpty()) {
                LogGroup group = createLogGroup(bufferList);
                DLogEntity log = createEntity(group, target);
                storage.insertLogEntity(log);
                bufferList.clear();
            }
        }
    }

    public List<DLogEntity> getTopLogs(int size) {
        return storage.getTopLogs(size);
    }

    public void insertLog(LogItem log) {
        LogTarget target = resolveTarget(log);
        if (pendingLogs.get(target) == null) {
            ArrayList<LogItem> list = new ArrayList<>();
            pendingLogs.put(target, list);
        }
        pendingLogs.get(target).add(log);
        Map<String, Object> logsContent = log.getContent();
        // Any value under "__flush__", even false, forces a write, since only the key's presence
        // is checked.
        Object isFlush = logsContent.get("__flush__");
        boolean shouldFlush = isFlush != null;
        ++pendingCount;
        // Example: with threshold 15, the 15th buffered item writes every target's buffer,
        // including targets holding a single item.
        if (pendingCount >= flushThreshold || shouldFlush) {
            Timber.tag("du-widget-log").d("DLogRepository insertLog: %d", pendingCount);
            Set<LogTarget> targets = pendingLogs.keySet();
            Iterator<LogTarget> iterator = targets.iterator();
            while (iterator.hasNext()) {
                LogTarget flushTarget = iterator.next();
                ArrayList<LogItem> bufferList = pendingLogs.get(flushTarget);
                if (bufferList != null && !bufferList.isEmpty()) {
                    LogGroup group = createLogGroup(bufferList);
                    DLogEntity entity = createEntity(group, flushTarget);
                    boolean result = storage.insertLogEntity(entity);
                    // A buffer is cleared only when its row was stored, so failed items stay and
                    // are retried at the next write; pendingCount resets either way.
                    if (result) {
                        bufferList.clear();
                    }
                }
            }
            updateFlushTiming(pendingCount, shouldFlush);
            pendingCount = 0;
        }
    }

    public void postImmediately(LogItem log, LogCallback callback) {
        try {
            // Builds a one-item group and posts it asynchronously; nothing is buffered or stored.
            // A LogException here is only logged.
            LogTarget target = resolveTarget(log);
            ArrayList<LogItem> list = new ArrayList<>();
            list.add(log);
            LogGroup group = createLogGroup(list);
            client.asyncPostLog(new PostLogGroupRequest(target.project, target.store, group), callback);
        } catch (LogException e) {
            Timber.tag("du-widget-log").e(e, "DLogRepository postImmediately");
        }
    }

    public int updateSynced(List<DLogEntity> logs) {
        return this.storage.updateSynced(logs);
    }

    private DLogEntity createEntity(LogGroup group, LogTarget target) {
        // Stored groups get log type 0, priority 1 and an empty extra; synced is left at the
        // entity's default.
        return this.createEntityWithType(group, target, 0, 1, "");
    }

    private DLogEntity createEntityWithType(LogGroup group, LogTarget target, int logType, int priority, String extra) {
        DLogEntity entity = new DLogEntity();
        entity.endPoint = config.getEndPoint();
        entity.project = target.project;
        entity.store = target.store;
        entity.jsonString = group.toJsonString();
        entity.timestamp = System.currentTimeMillis();
        entity.logType = logType;
        entity.priority = priority;
        entity.extra = extra;
        return entity;
    }

    /**
     * Returns null for a null list; otherwise the group gets empty source and topic and holds the
     * items in list order.
     */
    private LogGroup createLogGroup(List<LogItem> logs) {
        if (logs == null) {
            Timber.tag("du-widget-log").d("DLogRepository createLogGroup: logs be null");
            return null;
        }
        LogGroup group = new LogGroup("", "");
        Iterator<LogItem> iterator = logs.iterator();
        while (iterator.hasNext()) {
            LogItem logContent = iterator.next();
            group.putLog(logContent);
        }
        return group;
    }

    private LogTarget resolveTarget(LogItem log) {
        Map<String, Object> logMap = log.getContent();
        // Per-item "__project__" and "__logStore__" values override the configured project and
        // store; each falls back on its own.
        String project = (String) logMap.get("__project__");
        String logStore = (String) logMap.get("__logStore__");
        String targetProject = project == null ? config.getProject() : project;
        String targetStore = logStore == null ? config.getLogStore() : logStore;
        return new LogTarget(targetProject, targetStore);
    }

    /**
     * Returns null when the body is empty or when building, signing or posting throws. The
     * signature covers "project_store"; project "p" and store "s" sign "p_s".
     */
    public PostLogResponse uploadLogEntities(List<DLogEntity> logs, LogTarget target) {
        PostLogResponse logResponse = null;
        String body = "";
        try {
            body = createLogGroupString(logs);
            Timber.tag("du-widget-log").d("uploadLogEntities: %s", body);
            if (!TextUtils.isEmpty(body)) {
                logResponse = client.postLogString(new PostLogStringRequest(target.project, target.store, body, signer.sign(target.project + "_" + target.store))).getResult();
            }
        } catch (Exception e) {
            Timber.tag("du-widget-log").e(e, "DLogRepository uploadLogEntities");
        }
        return logResponse;
    }

    @Deprecated
    public void uploadLogEntitiesAsync(List<DLogEntity> logs, LogTarget target, LogCallback callback) {
        String body = "";
        try {
            body = createLogGroupString(logs);
            Timber.tag("du-widget-log").d("uploadLogEntities: %s", body);
            if (!TextUtils.isEmpty(body)) {
                client.asyncPostLogString(new PostLogStringRequest(target.project, target.store, body), callback);
            }
        } catch (Exception e) {
            Timber.tag("du-widget-log").e(e, "DLogRepository uploadLogEntities");
        }
    }

    /**
     * Copies the "__logs__" entries of every stored group into one array under a single group with
     * empty source and topic. Example: rows holding 3 and 2 items give one body with 5. A row
     * whose JSON fails to parse or lacks "__logs__" is logged and left out.
     */
    private String createLogGroupString(List<DLogEntity> logs) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject routerGroupObject = new JSONObject();
        routerGroupObject.put("__source__", "");
        routerGroupObject.put("__topic__", "");
        Iterator<DLogEntity> iterator = logs.iterator();
        while (iterator.hasNext()) {
            DLogEntity entity = iterator.next();
            try {
                String logJson = entity.jsonString;

                JSONObject groupObject = new JSONObject(logJson);
                JSONArray array = groupObject.optJSONArray("__logs__");
                for (int j = 0; j < array.length(); ++j) {
                    jsonArray.put(array.get(j));
                }
            } catch (Exception e) {
                Timber.tag("du-widget-log").e(e, "DLogRepository createLogGroupString");
            }
        }
        routerGroupObject.put("__logs__", jsonArray);
        return routerGroupObject.toString();
    }
}
