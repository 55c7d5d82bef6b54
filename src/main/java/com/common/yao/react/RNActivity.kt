/*
 * A screen routed at /rn/RNProgram that receives a mini program's id, page, options, environment
 * and dev server address as extras. It passes them to MiniApi to open the mini program and then
 * closes itself. The fields get their values only through ARouter's injection, so that must run
 * before anything reads them.
 */
package com.common.yao.react

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.models.MiniOption

@Route(path = "/rn/RNProgram")
class RNActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var  changeQuickRedirect :ChangeQuickRedirect? = null
    }


    @JvmField
    @Autowired
    var miniId: String? = null

    @JvmField
    @Autowired
    var page: String? = null

    @JvmField
    @Autowired
    var options: String? = null

    @JvmField
    @Autowired
    var env: String? = null

    @JvmField
    @Autowired
    var ip: String? = null

    @JvmField
    @Autowired
    var port: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 1554, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // Runs before super.onCreate and the launch, so the fields already hold the extras when
        // read.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // With no miniId nothing is opened and the activity simply finishes.
        miniId?.let { id ->
            val isDEV = env == "dev"
            try {
                // Only env equal to exactly "dev" turns dev mode on, so null or "DEV" turns it
                // off.
                MiniApi.setDevMode(isDEV)
                MiniApi.openMini(this, MiniOption(
                        id,
                        null,
                        page,
                        null,
                        options,
                        null,
                        null,
                        null,
                        ip,
                        port
                ))
            } catch (e: UninitializedPropertyAccessException) {
                // Only this exception is caught and logged; any other failure from MiniApi escapes
                // onCreate.
                e.printStackTrace()
            }
        }
        // Reached whether or not a mini program was opened, so the screen does not stay behind.
        finish()
    }
}
