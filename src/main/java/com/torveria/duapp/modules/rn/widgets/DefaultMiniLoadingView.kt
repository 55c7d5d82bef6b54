/*
 * Shows the loading and failure states of a React Native mini program host screen and passes the
 * user's close and retry taps to callbacks supplied by the host. updateLoadState records the state
 * and sets the status text, the FlashView animation and the visibility. The retry tap checks that
 * stored state, so retry only runs after a FAIL update. Both click listeners are attached in
 * onFinishInflate, so the view must be inflated from a layout that contains homeBackIv and
 * clickArea. Each tap is wrapped with an AspectJ join point and passed to AspectManager's
 * aroundClick.
 */
package com.torveria.duapp.modules.rn.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.aspect.AspectManager
import app.rn.bridge.loading.LoadingStateBridge
import app.rn.bridge.loading.LoadingViewBridge
import app.rn.bridge.loading.MiniHostView
import com.torveria.duapp.modules.rn.utils.MiniError
import com.torveria.duapp.modules.rn_lib.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Rn 小程序加载页面
 */
class DefaultMiniLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MiniHostView {

    /**
     * Holds the last state passed to updateLoadState. It stays null until the first update, and
     * until then retry taps do nothing.
     */
    var loadState: MiniLoadState? = null

    /**
     * Set through setOnCloseListener and setOnRetryListener. While a callback is null, its tap has
     * no effect.
     */
    var onClose: (() -> Unit)? = null
    var onRetry: (() -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<ImageView>(R.id.homeBackIv).setOnClickListener(CloseClickListener(this))
        findViewById<View>(R.id.clickArea).setOnClickListener(RetryClickListener(this))
    }

    class CloseClickListener(private val loadingView: DefaultMiniLoadingView) : View.OnClickListener {
        override fun onClick(v: View) {
            // The click is not handled inline. It is packaged with a join point built from
            // staticPart and handed to AspectManager.aroundClick, and the close action itself is
            // in onClickBody.
            AspectManager.aspectOf().aroundClick(LoadingViewBridge(arrayOf(this, v, Factory.makeJP(staticPart, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once per listener class and reused for every click, so each tap only creates
             * the dynamic join point.
             */
            private val staticPart: JoinPoint.StaticPart = Factory("DefaultMiniLoadingView.kt", CloseClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.torveria.duapp.modules.rn.widgets.DefaultMiniLoadingView${'$'}onFinishInflate${'$'}1", "android.view.View", "it", "", "void"), 33)
            }

            @JvmStatic
            fun onClickBody(listener: CloseClickListener?, view: View?, joinPoint: JoinPoint?) {
                // If the listener, its view or onClose is null, the call is skipped without error.
                listener?.loadingView?.onClose?.invoke()
            }
        }
    }

    class RetryClickListener(private val loadingView: DefaultMiniLoadingView) : View.OnClickListener {
        override fun onClick(v: View) {
            AspectManager.aspectOf().aroundClick(LoadingStateBridge(arrayOf(this, v, Factory.makeJP(staticPart, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("DefaultMiniLoadingView.kt", RetryClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.torveria.duapp.modules.rn.widgets.DefaultMiniLoadingView${'$'}onFinishInflate${'$'}2", "android.view.View", "it", "", "void"), 37)
            }

            @JvmStatic
            fun onClickBody(listener: RetryClickListener?, view: View?, joinPoint: JoinPoint?) {
                val loadingView = listener?.loadingView ?: return
                // Retry is honoured only in FAIL. Taps during LOADING, during SUCCESS or before
                // any state has been set are ignored.
                if (loadingView.loadState == MiniLoadState.FAIL) {
                    loadingView.onRetry?.invoke()
                }
            }
        }
    }

    override fun updateLoadState(state: MiniLoadState, error: MiniError?) {
        // Stored before the UI is updated so that a later retry tap sees the current state.
        loadState = state
        when (state) {
            MiniLoadState.LOADING -> {
                findViewById<TextView>(R.id.loadingStatusTv).setText(R.string.rn_loading_text)
                findViewById<FlashView>(R.id.flashView).setStoped(false)
                visibility = View.VISIBLE
            }
            MiniLoadState.FAIL -> {
                findViewById<TextView>(R.id.loadingStatusTv).text =
                    error?.let { getErrorMessage(it) } ?: resources.getString(R.string.loading_fail)
                findViewById<FlashView>(R.id.flashView).setStoped(true)
                visibility = View.VISIBLE
            }
            MiniLoadState.SUCCESS -> {
                findViewById<FlashView>(R.id.flashView).setStoped(true)
                // Both end states stop the flash animation. Success also removes the overlay from
                // the layout with GONE instead of just hiding it.
                visibility = View.GONE
            }
        }
    }

    override fun setImageUrl(imageUrl: String?) {
        findViewById<FlashView>(R.id.flashView).setImageUrl(imageUrl)
    }

    override fun setOnCloseListener(listener: () -> Unit) {
        this.onClose = listener
    }

    override fun setOnRetryListener(listener: () -> Unit) {
        this.onRetry = listener
    }

    /**
     * Maps each MiniError to a fixed user-facing message. LoadFail and CheckUpdateFail share the
     * same text, and any other value falls through to the generic unknown-error message.
     */
    private fun getErrorMessage(error: MiniError): String {
        return when (error) {
            MiniError.NotSupport -> "当前版本不支持，请升级App版本！"
            MiniError.LoadFail -> "加载失败, 点击重试！"
            MiniError.CheckUpdateFail -> "加载失败, 点击重试！"
            MiniError.MiniNotFound -> "小程序未找到！"
            MiniError.UnZipFail -> "文件解压失败！"
            MiniError.InterceptError -> "加载失败, 请退出重试！"
            else -> "未知错误"
        }
    }
}
