// Stand-in for android-startup (com.rousetime.android_startup), which no registry serves: runs the startup tasks in order.
package com.rousetime.android_startup

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

class StartupManager private constructor(private val context: Context, private val startups: List<AndroidStartup<*>>) {
    private var latch = CountDownLatch(0)

    fun start(): StartupManager {
        // No dependency order is kept here: off-main tasks run one by one on a single worker,
        // main-thread ones in list order; android-startup sorts by dependencies.
        val background = startups.filter { !it.callCreateOnMainThread() }
        latch = CountDownLatch(background.count { it.waitOnMainThread() })
        val pool = Executors.newSingleThreadExecutor()
        background.forEach { s ->
            pool.execute {
                try { s.create(context) } finally { if (s.waitOnMainThread()) latch.countDown() }
            }
        }
        pool.shutdown()
        startups.filter { it.callCreateOnMainThread() }.forEach { it.create(context) }
        return this
    }

    fun await() = latch.await()

    class Builder {
        private val list = ArrayList<AndroidStartup<*>>()
        fun addAllStartup(startups: List<AndroidStartup<*>>) = apply { list.addAll(startups) }
        fun build(context: Context) = StartupManager(context, list)
    }
}
