/*
 * Wraps the exposure DAO taken from AppDatabase.getInstance and returns its getAll LiveData as it
 * is, with no query of its own.
 */
package app.nav.core.data.repository

import android.app.Application
import androidx.lifecycle.LiveData
import app.data.entity.ExposureEvent
import com.common.yao.db.AppDatabase

/** The recorded parse errors (table `parse_error`), newest first. */
class ParseErrorRepository(application: Application) {
    private val dao = AppDatabase.getInstance(application).getExposureDao()

    fun getParseErrors(): LiveData<List<ExposureEvent>> = dao.getAll()
}
