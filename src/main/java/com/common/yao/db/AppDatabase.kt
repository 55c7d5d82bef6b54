/*
 * Room database stored under the name "yao", holding seven entity tables at schema version 6,
 * shared through one lazily built instance. Callers get that instance from getInstance and reach
 * the data through the abstract DAO getters, whose bodies Room generates. An installed Robust
 * patch can take over getInstance and return its own instance instead.
 */
package com.common.yao.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.dao.ExposeDao
import app.data.dao.InviteCodeDao
import app.data.dao.MaiDianDao
import app.data.dao.ParseErrorDao
import app.data.dao.QuestionnaireDao
import app.data.dao.RnSearchHistoryDao
import app.data.dao.SearchHistoryDao
import app.core.base.db.entity.ActionRecord
import app.core.base.db.entity.ClickEvent
import app.data.entity.ExposureEvent
import app.data.entity.ExposureRecord
import app.data.entity.GoodsRecord
import app.data.entity.KeywordRecord
import app.core.base.db.entity.MaiDian
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

// 创建一个数据库实例，注意它是抽象类。
@Database(
    entities = [
        MaiDian::class,
        KeywordRecord::class,
        ClickEvent::class,
        ExposureRecord::class,
        ActionRecord::class,
        ExposureEvent::class,
        GoodsRecord::class
    ],
    version = 6,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    companion object {

        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private var sInstance: AppDatabase? = null

        @Synchronized
        fun getInstance(context: Context): AppDatabase {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                false,
                139,
                arrayOf<Class<*>>(Context::class.java),
                AppDatabase::class.java
            )
            // A supported patch result is returned as is, bypassing the cached instance.
            if (result.isSupported) {
                return result.result as AppDatabase
            } else {
                if (sInstance == null) {
                    // applicationContext keeps the singleton from holding on to an Activity, and
                    // fallbackToDestructiveMigration means a version bump without a Migration
                    // drops and recreates every table, losing stored rows.
                    sInstance = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java, "yao"
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                }
                return sInstance as AppDatabase
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Room implements each getter, and what a getter yields is fixed by its return type; this one
     * gives a ParseErrorDao despite its name.
     */
    abstract fun getExposureDao(): ParseErrorDao

    abstract fun getKeywordDao(): RnSearchHistoryDao

    abstract fun getEventDao(): ExposeDao

    abstract fun getPageDao(): InviteCodeDao

    abstract fun getSupplierDao(): SearchHistoryDao

    abstract fun getSceneDao(): MaiDianDao

    abstract fun getGoodsDao(): QuestionnaireDao
}
