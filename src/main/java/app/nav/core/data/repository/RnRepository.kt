/*
 * Wraps AppDatabase's keyword DAO: reads return its LiveData, and writes are suspend calls.
 */
package app.nav.core.data.repository

import android.app.Application
import androidx.lifecycle.LiveData
import app.data.entity.GoodsRecord
import com.common.yao.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The mini-program search history (table `rn_search_history`), newest first. */
class RnRepository(application: Application) {
    private val dao = AppDatabase.getInstance(application).getKeywordDao()

    fun getHistory(): LiveData<List<GoodsRecord>> = dao.getAll()

    /**
     * withContext moves the DAO write onto Dispatchers.IO, so callers may use it from a
     * main-thread coroutine.
     */
    suspend fun insert(record: GoodsRecord) = withContext(Dispatchers.IO) { dao.insert(record) }

    suspend fun deleteAll() = withContext(Dispatchers.IO) { dao.deleteAll() }
}
