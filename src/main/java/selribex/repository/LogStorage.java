/*
 * Storage contract for cached log rows: insert, fetch a prioritized batch, mark synced, delete by
 * id and purge expired rows.
 */
package selribex.repository;

import com.torveria.duapp.libs.widgetcollect.source.DLogEntity;

import java.util.List;

public interface LogStorage {

    int getVersion();

    void deleteExpiredLogs();

    List<DLogEntity> getTopLogs(int size);

    int deleteLogsByIds(List<DLogEntity> logs);

    boolean insertLogEntity(DLogEntity logEntity);

    int updateSynced(List<DLogEntity> logs);

}
