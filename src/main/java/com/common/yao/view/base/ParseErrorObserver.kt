/*
 * Stores every value it observes as an ExposureEvent with its text and a local timestamp. The
 * writes run on the observer's own background thread.
 */
package com.common.yao.view.base

import android.app.Application
import android.text.format.DateFormat
import androidx.lifecycle.Observer
import app.data.entity.ExposureEvent
import com.common.yao.db.AppDatabase
import java.util.concurrent.Executors

/** Keeps each server answer that could not be parsed ("parse_error") for the developer tool's records. */
class ParseErrorObserver(private val application: Application) : Observer<Any> {
    private val disk = Executors.newSingleThreadExecutor()

    override fun onChanged(t: Any?) {
        val event = ExposureEvent().apply {
            // A null value is stored as an empty message.
            msg = t?.toString() ?: ""
            // The date uses the yyyy-MM-dd HH:mm:ss pattern in 24-hour time. It is taken when the
            // value arrives, not when the write runs.
            date = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString()
        }
        disk.execute { AppDatabase.getInstance(application).getExposureDao().insert(event) }
    }
}
