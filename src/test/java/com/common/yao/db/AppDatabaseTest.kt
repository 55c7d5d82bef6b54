/*
 * Checks Room storage on an in-memory AppDatabase that is built fresh before each test and closed
 * after it. One test covers the invite flags that the page DAO inserts and updates, read back both
 * directly and through a Flowable. The other covers a questionnaire record saved, updated and read
 * back through QuestionnaireRepository on a worker thread.
 */
package com.common.yao.db

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.core.base.db.entity.ClickEvent
import app.data.entity.ExposureRecord
import app.repository.QuestionnaireRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // allowMainThreadQueries lets the DAO run on the test thread, which Room otherwise
        // refuses.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun inviteStateIsStoredUpdatedAndObserved() {
        val dao = db.getPageDao()
        assertNull(dao.findByUserId("u1"))
        dao.insert(ClickEvent().apply { userId = "u1"; isInviteDialog = true })
        // The second flag is set by an update after the insert, so both flags must read true.
        dao.updateInvitePoint("u1", true)
        val found = dao.findByUserId("u1")!!
        assertTrue(found.isInviteDialog)
        assertTrue(found.isInvitePoint)
        // The Flowable query reads the current row.
        val observed = dao.query("u1").blockingFirst()!!
        assertEquals("u1", observed.userId)
        assertTrue(observed.isInvitePoint)
    }

    @Test
    fun questionnaireRepositoryUpdatesTheStoredRecord() {
        // The app reaches the repository off the main thread, as Room requires.
        var stored: ExposureRecord? = null
        // join ends the thread before the asserts and makes its write to stored visible here.
        thread {
            val repository = QuestionnaireRepository(RuntimeEnvironment.getApplication())
            repository.saveQuestionnaire(ExposureRecord().apply { uid = "q1"; times = 1; isCanShow = true })
            // Times, end time and the show flag all change through one update keyed by the same
            // uid.
            repository.updateQuestionnaire("q1", 3, endTime = 99L, canShow = false)
            stored = repository.getQuestionnaire("q1")
        }.join()
        val record = stored!!
        assertEquals(3, record.times)
        assertEquals(99L, record.endTime)
        assertFalse(record.isCanShow)
    }
}
