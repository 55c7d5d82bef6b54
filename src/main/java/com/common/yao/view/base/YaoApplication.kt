/*
 * Sets up the process when it starts, routing its two lifecycle entry points through AspectJ
 * action objects built from static join points. The companion's static bodies do the actual work,
 * because they run the Application super calls through the private bridge methods. The onCreate
 * body runs in a fixed order: the shared instance, logging, the router and database, then startup
 * tasks, APM and mini apps. Last come the event observers and, if the privacy flag allows, the
 * deferred library setup. The router tables are found by scanning class-path resources for the
 * generated route classes.
 */
package com.common.yao.view.base

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.multidex.MultiDex
import app.apm.setup.ApmConfig
import app.apm.setup.ApmSdk
import app.rn.mini.MiniAppInitializer
import app.yao.base.action.ApplicationContextAction
import app.yao.base.action.ApplicationInitAction
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.utils.SPUtils
import com.common.yao.db.AppDatabase
import com.common.yao.view.widget.ForegroundCallbacks
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rousetime.android_startup.StartupManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import timber.log.Timber
import java.io.File
import java.net.JarURLConnection

class YaoApplication : Application() {

    override fun attachBaseContext(base: Context) {
        // The action is given this, base and the join point; attachBaseContextWithMultiDex below
        // takes the same three values.
        val joinPoint = Factory.makeJP(attachJoinPoint, this, this, base)
        ApplicationContextAction(arrayOf(this, base, joinPoint)).linkClosureAndJoinPoint(69648).proceed()
    }

    override fun onCreate() {
        val joinPoint = Factory.makeJP(onCreateJoinPoint, this, this)
        ApplicationInitAction(arrayOf(this, joinPoint)).linkClosureAndJoinPoint(69648).proceed()
    }

    /**
     * Only code inside the class may call super, so these bridges let the companion's static
     * bodies reach Application's own methods.
     */
    private fun superAttachBaseContext(base: Context) = super.attachBaseContext(base)

    private fun superOnCreate() = super.onCreate()

    /**
     * Starts what may only run once the user has accepted the privacy policy.
     */
    fun lazyInitThirdLibrary() {
        // Each call registers a new ForegroundCallbacks object, and nothing checks for one that is
        // already registered.
        registerActivityLifecycleCallbacks(ForegroundCallbacks(this))
    }

    companion object {
        /**
         * Set in onCreateBody, so calling getInstance before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: YaoApplication
        private val onCreateJoinPoint: JoinPoint.StaticPart
        private val attachJoinPoint: JoinPoint.StaticPart
        /**
         * The package path of the generated route classes, used both as a resource name and, with
         * dots, as a class-name prefix.
         */
        private const val ROUTES = "com/alibaba/android/arouter/routes"

        /**
         * Both static join-point parts are built once per process and reused on every call to the
         * two lifecycle methods.
         */
        init {
            val factory = Factory("YaoApplication.kt", YaoApplication::class.java)
            onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.common.yao.view.base.YaoApplication", "", "", "", "void"), 0)
            attachJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "attachBaseContext", "com.common.yao.view.base.YaoApplication", "android.content.Context", "base", "", "void"), 0)
        }

        @JvmStatic
        fun getInstance(): YaoApplication = instance

        @JvmStatic
        fun attachBaseContextWithMultiDex(app: YaoApplication, base: Context, joinPoint: JoinPoint) {
            app.superAttachBaseContext(base)
            // MultiDex is installed right after the base context is attached, before anything
            // loads classes from other dex files.
            MultiDex.install(app)
        }

        @JvmStatic
        fun onCreateBody(app: YaoApplication, joinPoint: JoinPoint) {
            app.superOnCreate()
            // Stored before anything below runs, so startup tasks and observers can already call
            // getInstance.
            instance = app
            val debug = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            // A tree is planted only when none exists yet, so a tree planted elsewhere first keeps
            // sole control of the output.
            if (debug && Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
            initRouter(app, debug)
            AppDatabase.getInstance(app)
            LiveEventBus.config().autoClear(true).lifecycleObserverAlwaysActive(true)
            // await() holds onCreate until the awaited startup tasks are done, so the APM and
            // mini-app setup below can rely on them.
            StartupManager.Builder().addAllStartup(StartListFactory()).build(app).start().await()
            val info = app.packageManager.getPackageInfo(app.packageName, 0)
            ApmSdk.init(ApmConfig().setApplication(app).setAppKey("app").setBuildNumber(info.versionCode.toString())
                .setVersionName(info.versionName).setDevMode(debug).setChannel("com.talratra.view.main.MainActivity"))
            MiniAppInitializer.initMiniApp(app)
            LiveEventBus.get<Any>("main_privacy_refresh").observeForever(PrivacyRefreshObserver(app))
            LiveEventBus.get<Any>("parse_error").observeForever(ParseErrorObserver(app))
            // The flag defaults to true, so on a first launch the deferred setup is skipped here;
            // it runs now only when the flag was stored as false.
            if (!SPUtils.getBoolean("FIRST_OPEN_APP_PRIVACY", true)) {
                app.lazyInitThirdLibrary()
            }
        }

        /**
         * ARouter finds its tables by scanning the app's dex files; where there are none (a JVM host)
         * the tables are handed to it from the class path, as the arouter-register plugin does:
         * roots, providers and interceptors through LogisticsCenter's register path before init,
         * then each group table that no root names.
         */
        private fun initRouter(app: Application, debug: Boolean) {
            if (debug) {
                ARouter.openLog()
                ARouter.openDebug()
            }
            val tables = routeTables(app.classLoader)
            // register is private and static, which is why it is made accessible and invoked with
            // a null receiver; if it does not exist, NoSuchMethodException ends onCreate.
            val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
            tables.filter { it.contains("\$\$Root\$\$") || it.contains("\$\$Providers\$\$") || it.contains("\$\$Interceptors\$\$") }
                .forEach { register.invoke(null, it) }
            ARouter.init(app)
            val rooted = HashMap<String, Class<out IRouteGroup>>()
            // Each root table fills the map with group name to group class, which tells which
            // groups ARouter already reaches through a root.
            tables.filter { it.contains("\$\$Root\$\$") }.forEach {
                (Class.forName(it).newInstance() as IRouteRoot).loadInto(rooted)
            }
            // A group class name ends in its group name, so ARouter$$Group$$webview gives webview;
            // only groups that no root lists are added directly, so none is registered twice.
            tables.filter { it.contains("\$\$Group\$\$") && it.substringAfterLast("\$\$") !in rooted }
                .forEach { ARouter.getInstance().addRouteGroup(Class.forName(it).newInstance() as IRouteGroup) }
        }

        private fun routeTables(loader: ClassLoader): List<String> {
            val names = LinkedHashSet<String>()
            // getResources returns one URL for each class-path jar or folder that holds the routes
            // directory.
            for (url in loader.getResources(ROUTES)) {
                val entries = if (url.protocol == "jar") {
                    (url.openConnection() as JarURLConnection).jarFile.entries().toList().map { it.name }
                        .filter { it.startsWith("$ROUTES/") }.map { it.substringAfterLast('/') }
                } else {
                    // list() gives null for something that is not a readable directory, which is
                    // treated as no entries.
                    File(url.toURI()).list()?.toList() ?: emptyList()
                }
                // This keeps only top-level ARouter$$ classes: in ARouter$$Group$$app$1 the part
                // after the last $$ holds a $, so that nested class is dropped.
                entries.filter { it.startsWith("ARouter\$\$") && it.endsWith(".class") }.map { it.removeSuffix(".class") }
                    .filter { '$' !in it.substringAfterLast("\$\$") }.forEach { names.add(ROUTES.replace('/', '.') + "." + it) }
            }
            // The LinkedHashSet drops a table found in two class-path entries and keeps the order
            // in which tables were found.
            return names.toList()
        }
    }
}
