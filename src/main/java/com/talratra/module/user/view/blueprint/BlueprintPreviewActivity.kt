/*
 * Shows one image in a page that closes when tapped. ARouter injects the url, initView loads it
 * into iv_preview, and a tap on rl_content goes through CloseClickListener. The screen needs no
 * data besides url, so it uses an empty view model. The status bar is transparent with light text,
 * and the window is reported as translucent.
 */
package com.talratra.module.user.view.blueprint

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.aspect.AspectManager
import app.blueprint.patch.BlueprintPreviewActivityAPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.talratra.module.user.R

import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.user_activity_blueprint_preview.*

@Route(path = "/user/blueprint_preview", name = "晒图大图预览")
class BlueprintPreviewActivity : YaoActivity<YaoEmptyViewModel>() {

    // ARouter fills this from the route's extras; it stays null if none is passed, and that value
    // goes to loadImage as it is.
    @Autowired
    @JvmField
    var url: String? = null

    override fun getLayoutId(): Int {
        return R.layout.user_activity_blueprint_preview
    }

    override fun initView() {
        iv_preview.loadImage(url)
        rl_content.setOnClickListener(CloseClickListener(this))
    }

    class CloseClickListener(val activity: BlueprintPreviewActivity) : View.OnClickListener {
        companion object {
            /**
             * Built once for the class to describe the onClick method execution, and reused for
             * every click.
             */
            private val joinPoint: JoinPoint.StaticPart = Factory("BlueprintPreviewActivity.kt", CloseClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick",
                    "com.talratra.module.user.view.blueprint.BlueprintPreviewActivity\$initView\$1", "android.view.View", "it", "", "void"), 30)
            }

            @JvmStatic
            fun closeActivity(listener: CloseClickListener, view: View, joinPoint: JoinPoint) {
                listener.activity.finish()
                // An enter animation of 0 shows nothing for the page underneath, while this page
                // fades out.
                listener.activity.overridePendingTransition(0, R.anim.fade_out)
            }
        }

        override fun onClick(view: View?) {
            // Packs the listener, the view and a join point made for this click, and hands them to
            // AspectManager's aroundClick instead of closing directly.
            AspectManager.aspectOf().aroundClick(BlueprintPreviewActivityAPatch(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(YaoEmptyViewModel::class.java)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initStatusBar() {
        // run makes the ImmersionBar builder the receiver; init applies the settings, so it has to
        // come last.
        ImmersionBar.with(getActivity()).run {
            statusBarColor(android.R.color.transparent)
            statusBarDarkFont(false)
            init()
        }
    }

    override fun isTranslucent(): Boolean {
        return true
    }
}
