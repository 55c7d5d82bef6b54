/*
 * Builds the user settings screen: it shows the app cache size and clears it, opens policy,
 * agreement, rights, certificate, about and authority pages through ARouter, opens notification
 * settings, and confirms logout in a bottom dialog. Most row listeners first defer to a Robust
 * patch if one is installed, then wrap the click in an AspectJ join point and pass it to
 * AspectManager.aroundClick; the static handler in each listener's companion holds that row's
 * action. Logging out runs through SetViewModel: the confirmed dialog calls logoutWithToken, and
 * observeViewModel reacts to logoutData by clearing the session, posting a logout event and
 * closing the screen.
 */
package com.talratra.module.user.view.set

import android.view.View
import android.widget.TextView
import app.aspect.AspectManager
import com.common.base.util.ToastUtils
import app.guard.openNotificationSettings
import app.patch.module.user.view.set.AboutClickPatch
import app.patch.module.user.view.set.AgreementClickPatch
import app.patch.module.user.view.set.AuthorityClickPatch
import app.patch.module.user.view.set.LogoutClickPatch
import app.user.set.PrivacyPolicyClickClosure
import app.user.set.WebUrlClickClosure
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import com.alibaba.android.arouter.launcher.ARouter
import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.patch.module.user.view.set.SettingClickPatch
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.utils.SPUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.widget.AlertBottomDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.view.set.viewmodel.SetViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import user.session.UserSession
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * ARouter opens this screen by the path below; the activity is also a coroutine scope on the main
 * dispatcher, which clearCache uses to return to the UI after deleting files.
 */
@Route(path = "/user/setting")
class SetActivity : YaoActivity<SetViewModel>(), CoroutineScope by MainScope() {

    override fun getLayoutId(): Int = R.layout.user_activity_set

    /**
     * ViewModelProviders.of(this) hands back one SetViewModel per activity, kept across
     * configuration changes.
     */
    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(SetViewModel::class.java)

    override fun initView() {
        // Whole mebibytes by integer division, rounding down: 5,767,168 bytes shows as 5MB, and
        // anything under 1,048,576 bytes shows as 0MB. The size is measured once, when the view is
        // set up.
        findViewById<TextView>(R.id.tv_cache).text = "${cacheSize(this) / (1024 * 1024)}MB"
        findViewById<View>(R.id.ll_cache).setOnClickListener { clearCache() }
        // Page addresses come from intent extras; a missing extra becomes an empty string rather
        // than null, so every listener holds a non-null value.
        findViewById<View>(R.id.tv_privacy).setOnClickListener(PrivacyPolicyClickListener(intent.getStringExtra("privacyPolicy") ?: ""))
        // The rights and certificate rows share the WebUrlClickListener class, each instance
        // holding its own address.
        findViewById<View>(R.id.tv_user_rights).setOnClickListener(WebUrlClickListener(intent.getStringExtra("userRights") ?: ""))
        findViewById<View>(R.id.tv_certificate).setOnClickListener(WebUrlClickListener(intent.getStringExtra("certificateInformation") ?: ""))
        findViewById<View>(R.id.tv_agreement).setOnClickListener(AgreementClickListener(intent.getStringExtra("userAgreement") ?: ""))
        // About and authority carry no per-screen data, so one shared instance of each is attached
        // here.
        findViewById<View>(R.id.tv_about).setOnClickListener(AboutClickListener.instance)
        findViewById<View>(R.id.tv_authority).setOnClickListener(AuthorityClickListener.instance)
        // The notice row's listener ends in handleLogout, which only calls
        // openNotificationSettings with this activity.
        findViewById<View>(R.id.tv_notice).setOnClickListener(LogoutClickListener(this))
        findViewById<TextView>(R.id.tv_logout).apply {
            // Shown only for a logged-in user; its listener opens the logout confirmation dialog.
            visibility = if (UserSession.isLoggedIn()) View.VISIBLE else View.GONE
            setOnClickListener(SettingClickListener(this@SetActivity))
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Any emission of logoutData counts as a finished logout, whatever its value. The session
        // is cleared before the "logout" event is posted, so subscribers reacting to it already
        // see a logged-out UserSession; finish() then closes the screen.
        getViewModel().logoutData.observe(this, Observer {
            UserSession.clear()
            LiveEventBus.get<Any>("logout").post("")
            finish()
        })
    }

    /** Asks before logging out; confirming sends the logout with the stored auto-login token. */
    class SettingClickListener(val activity: SetActivity) : View.OnClickListener {
        override fun onClick(it: View) {
            // This listener has no PatchProxy check; it goes straight to building the join point
            // and handing the click to the aspect.
            val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, it)
            AspectManager.getInstance().aroundClick(SettingClickPatch(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built eagerly in the property initializer rather than an init block; it names the
             * onClick signature the aspect sees for this listener.
             */
            private val joinPointStaticPart: JoinPoint.StaticPart = Factory("SetActivity.kt", SettingClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.view.set.SetActivity\$initView\$9", "android.view.View", "it", "", "void"), 91)
            }

            @JvmStatic
            fun handleClick(listener: SettingClickListener, it: View, joinPoint: JoinPoint) {
                // Disabled first so repeated taps cannot stack dialogs; the cancel button
                // re-enables it through DismissDialogAction and resetState, while confirming
                // leaves it disabled and the screen closes once logoutData emits.
                it.isEnabled = false
                val dialog = AlertBottomDialog()
                dialog.setTitle("确定退出登录吗")
                dialog.setNegativeButton("取消", DismissDialogAction(dialog, listener.activity))
                // The token is read from SPUtils when the confirm button is pressed, not when the
                // dialog opens, with an empty-string default.
                dialog.setPositionButton("退出") {
                    listener.activity.getViewModel().logoutWithToken(SPUtils.get("auto_login_ytoken", ""))
                }
                dialog.show(listener.activity.supportFragmentManager, "logout")
            }
        }
    }

    fun clearCache() {
        // Runs in the activity's MainScope: deletion happens on Dispatchers.IO, and the code after
        // withContext resumes on the main thread, where updating the TextView and showing the
        // toast is allowed.
        launch {
            withContext(Dispatchers.IO) { clearCacheFiles(this@SetActivity) }
            val tvCache = findViewById<TextView>(R.id.tv_cache)
            // The label is reset to 0MB directly instead of calling cacheSize again.
            tvCache.text = "0MB"
            ToastUtils.show("缓存清除完成")
        }
    }
    class PrivacyPolicyClickListener(private val privacyPolicy: String) : View.OnClickListener {
        override fun onClick(it: View) {
            // If an installed Robust patch handles onClick, it replaces the body and no join point
            // is made.
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11210,
                    arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported
            ) {
                return
            }
            // The click itself runs through the click aspect, which calls back into navigatePrivacyPolicy
            val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, it)
            AspectManager.getInstance()
                .aroundClick(PrivacyPolicyClickClosure(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
        }
        companion object {
            /**
             * Filled in by initJoinPoint when the companion is first initialized; onClick reads it
             * on every click.
             */
            private var joinPointStaticPart: JoinPoint.StaticPart? = null

            init {
                // Companion members initialize in declaration order, so this runs after
                // joinPointStaticPart is declared and before the changeQuickRedirect initializer
                // below.
                initJoinPoint()
            }

            private fun initJoinPoint() {
                // The static form (null receiver, true flag) lets a patch replace the join-point
                // setup, skipping the assignment below.
                if (PatchProxy.proxy(emptyArray(), null, changeQuickRedirect, true, 11211, arrayOfNulls(0),
                        Void.TYPE).isSupported
                ) {
                    return
                }
                val factory = Factory("SetActivity.kt", PrivacyPolicyClickListener::class.java)
                // Describes the advised onClick as a method-execution join point; Factory.makeJP
                // in onClick pairs it with each click's listener and view.
                joinPointStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.set.SetActivity\$initView\$3", "android.view.View", "it", "",
                        "void"), 64)
            }

            @JvmStatic
            fun navigatePrivacyPolicy(channel: PrivacyPolicyClickListener, it: View, joinPoint: JoinPoint) {
                // Opens the in-app policy page, passing the address under the same "privacyPolicy"
                // key initView read it from.
                ARouter.getInstance().build("/user/policy").withString("privacyPolicy", channel.privacyPolicy).navigation()
            }

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
    /**
     * Used for both the user-rights and certificate rows; url is whatever initView read from the
     * intent, possibly empty.
     */
    class WebUrlClickListener(private val url: String) : View.OnClickListener {
        override fun onClick(it: View) {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11213,
                    arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported
            ) {
                return
            }
            val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, it)
            AspectManager.getInstance()
                .aroundClick(WebUrlClickClosure(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
        }
        companion object {
            private var joinPointStaticPart: JoinPoint.StaticPart? = null

            init {
                initJoinPoint()
            }

            private fun initJoinPoint() {
                if (PatchProxy.proxy(emptyArray(), null, changeQuickRedirect, true, 11214, arrayOfNulls(0),
                        Void.TYPE).isSupported
                ) {
                    return
                }
                val factory = Factory("SetActivity.kt", WebUrlClickListener::class.java)
                joinPointStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.set.SetActivity\$initView\$4", "android.view.View", "it", "",
                        "void"), 69)
            }

            @JvmStatic
            fun navigateWebUrl(channel: WebUrlClickListener, it: View, joinPoint: JoinPoint) {
                // Loads the address in the shared web view route; an empty url is passed along
                // unchanged.
                ARouter.getInstance().build("/webview/yaoWeb").withString("url", channel.url).navigation()
            }

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
    /**
     * Same destination and extra as WebUrlClickListener, but the click is advised through
     * AgreementClickPatch instead of WebUrlClickClosure.
     */
    class AgreementClickListener(private val url: String) : View.OnClickListener {
        override fun onClick(it: View) {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11216,
                    arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported
            ) {
                return
            }
            val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, it)
            AspectManager.getInstance()
                .aroundClick(AgreementClickPatch(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
        }
        companion object {
            private var joinPointStaticPart: JoinPoint.StaticPart? = null

            init {
                initJoinPoint()
            }

            private fun initJoinPoint() {
                if (PatchProxy.proxy(emptyArray(), null, changeQuickRedirect, true, 11217, arrayOfNulls(0),
                        Void.TYPE).isSupported
                ) {
                    return
                }
                val factory = Factory("SetActivity.kt", AgreementClickListener::class.java)
                joinPointStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.set.SetActivity\$initView\$5", "android.view.View", "it", "",
                        "void"), 74)
            }

            @JvmStatic
            fun navigateAgreement(channel: AgreementClickListener, it: View, joinPoint: JoinPoint) {
                ARouter.getInstance().build("/webview/yaoWeb").withString("url", channel.url).navigation()
            }

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
    /**
     * Private constructor: the only instance is the companion's instance field, which initView
     * attaches.
     */
    class AboutClickListener private constructor() : View.OnClickListener {
        override fun onClick(it: View) {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11219,
                    arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported
            ) {
                return
            }
            val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, it)
            AspectManager.getInstance()
                .aroundClick(AboutClickPatch(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
        }
        companion object {
            private var joinPointStaticPart: JoinPoint.StaticPart? = null
            @JvmField
            val instance = AboutClickListener()
            init {
                initJoinPoint()
            }

            private fun initJoinPoint() {
                if (PatchProxy.proxy(emptyArray(), null, changeQuickRedirect, true, 11220, arrayOfNulls(0),
                        Void.TYPE).isSupported
                ) {
                    return
                }
                val factory = Factory("SetActivity.kt", AboutClickListener::class.java)
                joinPointStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.set.SetActivity\$initView\$6", "android.view.View", "it", "",
                        "void"), 79)
            }

            @JvmStatic
            fun navigateAbout(channel: AboutClickListener, it: View, joinPoint: JoinPoint) {
                // No extras are passed; the about page receives nothing from the settings screen.
                ARouter.getInstance().build("/about/yao").navigation()
            }

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
    /**
     * Built like AboutClickListener: a private constructor and one shared instance in the
     * companion.
     */
    class AuthorityClickListener private constructor() : View.OnClickListener {
        override fun onClick(it: View) {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11222,
                    arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported
            ) {
                return
            }
            val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, it)
            AspectManager.getInstance()
                .aroundClick(AuthorityClickPatch(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
        }
        companion object {
            private var joinPointStaticPart: JoinPoint.StaticPart? = null
            @JvmField
            val instance = AuthorityClickListener()
            init {
                initJoinPoint()
            }

            private fun initJoinPoint() {
                if (PatchProxy.proxy(emptyArray(), null, changeQuickRedirect, true, 11223, arrayOfNulls(0),
                        Void.TYPE).isSupported
                ) {
                    return
                }
                val factory = Factory("SetActivity.kt", AuthorityClickListener::class.java)
                joinPointStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.set.SetActivity\$initView\$7", "android.view.View", "it", "",
                        "void"), 83)
            }

            @JvmStatic
            fun navigateAuthority(channel: AuthorityClickListener, it: View, joinPoint: JoinPoint) {
                ARouter.getInstance().build("/user/authority").navigation()
            }

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
    /**
     * Holds the activity because openNotificationSettings is given it; initView attaches this to
     * the notice row, not the logout row.
     */
    class LogoutClickListener(private val activity: SetActivity) : View.OnClickListener {
        override fun onClick(it: View) {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11225,
                    arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported
            ) {
                return
            }
            val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, it)
            AspectManager.getInstance()
                .aroundClick(LogoutClickPatch(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
        }
        companion object {
            private var joinPointStaticPart: JoinPoint.StaticPart? = null

            init {
                initJoinPoint()
            }

            private fun initJoinPoint() {
                if (PatchProxy.proxy(emptyArray(), null, changeQuickRedirect, true, 11226, arrayOfNulls(0),
                        Void.TYPE).isSupported
                ) {
                    return
                }
                val factory = Factory("SetActivity.kt", LogoutClickListener::class.java)
                joinPointStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.set.SetActivity\$initView\$8", "android.view.View", "it", "",
                        "void"), 87)
            }

            @JvmStatic
            fun handleLogout(channel: LogoutClickListener, it: View, joinPoint: JoinPoint) {
                // Passes the activity to openNotificationSettings; nothing here touches the
                // session.
                openNotificationSettings(channel.activity)
            }

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /** Makes the logout button clickable again once its dialog is dismissed. */
        @JvmStatic
        fun resetState(activity: SetActivity) {
            // Looks the button up again by id rather than holding a reference, so only the
            // activity is needed.
            activity.findViewById<View>(R.id.tv_logout).isEnabled = true
        }
    }
}

/** Bytes held in the app's cache folders. */
fun cacheSize(context: Context): Long =
    listOfNotNull(context.cacheDir, context.externalCacheDir).sumOf { dir -> dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } }

/** Deletes everything in the app's cache folders, keeping the folders. */
fun clearCacheFiles(context: Context) {
    // Deletes each child of the cache roots, so the roots remain; listFiles returns null for a
    // missing or unreadable directory, which is then skipped, and listOfNotNull drops an absent
    // external cache directory.
    listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
}
