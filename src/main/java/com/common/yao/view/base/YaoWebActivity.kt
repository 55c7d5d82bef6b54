/*
 * Shows a web page in a WebView and keeps the view model's loading, content and network-error
 * states in step with the page's load events. Script calls reach JsBridge, which looks up a
 * matching annotated method on the listed API objects by reflection and answers either at once or
 * later through a callback script. Toolbar and retry clicks go through the click aspect with
 * action objects, and the static onClickBody methods do the actual work. initView must run first,
 * because reload, back handling and onDestroy all use the lateinit webView it assigns.
 */
package com.common.yao.view.base

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import app.yao.base.action.WebActivityClickAction
import app.yao.base.action.WebActivityLoadAction
import app.aspect.AspectManager
import app.jsbridge.EchoBridge
import app.jsbridge.JsNavigationBridge
import app.jsbridge.NavigationBridge
import app.jsbridge.WebApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.JsApi.AccountJsApi
import com.common.yao.R
import com.common.yao.view.base.viewmodel.YaoWebViewModel
import wendu.dsbridge.CompletionHandler
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.json.JSONObject

/**
 * The app's web screen: shows the page of the "url" extra (or [getUrl]) and answers its script
 * calls to the app's JS APIs through the bridge object "_dsbridge".
 */
@Route(path = "/webview/yaoWeb")
open class YaoWebActivity : YaoActivity<YaoWebViewModel>() {

    /**
     * Assigned in initView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView

    override fun getLayoutId(): Int = R.layout.yao_activity_web

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(YaoWebViewModel::class.java)

    /**
     * Gives an empty string when the extra is absent; subclasses override this to supply a fixed
     * address.
     */
    open fun getUrl(): String = intent.getStringExtra("url") ?: ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                viewModel.showLoading()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // Content is shown only if the state is still loading, so an error set by
                // onReceivedError during this load is not replaced.
                if (viewModel.pageState.value == BaseViewModel.STATE_LOADING) viewModel.showContent()
                view.title?.takeIf { it.isNotEmpty() && url?.contains(it) != true }?.let { setTitleText(it) }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Failed subresources such as images or scripts are ignored; only a failed main
                // document shows the network error.
                if (request.isForMainFrame) viewModel.showNetworkError()
            }
        }
        // The order of this list matters, because the first object with a matching method wins and
        // hides a method of the same name further on.
        webView.addJavascriptInterface(
            JsBridge(webView, listOf(AccountJsApi(this), EchoBridge(), JsNavigationBridge(this), NavigationBridge(this), WebApi(this))),
            "_dsbridge"
        )
        mToolbar.setNavigationOnClickListener(WebClickListener(this))
        webView.loadUrl(getUrl())
    }

    /** Tapping the error view loads the page again. */
    override fun reload() {
        // The retry listener's click path runs with the state layout as its view, so a reload
        // passes through the click aspect like a tap.
        WebLoadClickListener(this).onClick(multiStatesLayout)
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    /** The toolbar's back button: steps back through the page history, then closes the screen. */
    class WebClickListener(val activity: YaoWebActivity) : View.OnClickListener {
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(WebActivityClickAction(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            // One static part per listener class, built once and reused for every click.
            private val joinPoint = onClickPart(WebClickListener::class.java)

            @JvmStatic
            fun onClickBody(listener: WebClickListener, view: View, joinPoint: JoinPoint?) {
                listener.activity.onBackPressed()
            }
        }
    }

    /** Loads the page again after a failed load. */
    class WebLoadClickListener(val activity: YaoWebActivity) : View.OnClickListener {
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(WebActivityLoadAction(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            private val joinPoint = onClickPart(WebLoadClickListener::class.java)

            @JvmStatic
            fun onClickBody(listener: WebLoadClickListener, view: View, joinPoint: JoinPoint?) {
                // Loading is shown before the reload so that onPageFinished, which acts only in
                // the loading state, switches back to content.
                listener.activity.viewModel.showLoading()
                listener.activity.webView.reload()
            }
        }
    }

    /**
     * The page script's door to the API objects: `call("name", "{data, _dscbstub}")` runs the
     * method `name` (a "namespace." prefix is ignored) of the first object that has it. A method
     * taking (arg) answers at once; one taking (arg, CompletionHandler) answers later through the
     * callback `_dscbstub`, which [CompletionHandler.complete] ends and
     * [CompletionHandler.setProgressData] keeps.
     */
    class JsBridge(private val webView: WebView, private val apis: List<Any>) {

        @JavascriptInterface
        fun call(method: String, argStr: String?): String {
            // The namespace is dropped, so "ns.foo" looks up foo.
            val name = method.substringAfterLast('.')
            // Null or empty arguments become an empty object; malformed JSON throws JSONException
            // back to the page.
            val args = if (argStr.isNullOrEmpty()) JSONObject() else JSONObject(argStr)
            val data = args.opt("data") ?: JSONObject.NULL
            // optString gives an empty string when no callback is named, and send then discards
            // every async answer.
            val callback = args.optString("_dscbstub")
            for (api in apis) {
                // methods lists public methods, including inherited ones, and only those annotated
                // @JavascriptInterface are considered.
                for (m in api.javaClass.methods) {
                    if (m.name != name || m.getAnnotation(JavascriptInterface::class.java) == null) continue
                    if (m.parameterTypes.size == 2 && m.parameterTypes[1] == CompletionHandler::class.java) {
                        m.invoke(api, data, Handler(callback))
                        // The async form answers at once with code 0 and empty data; the real
                        // result arrives later through the callback.
                        return answer(0, "")
                    }
                    // Methods with any other parameter count are passed over and the search goes
                    // on; a null result becomes JSON null.
                    if (m.parameterTypes.size == 1) return answer(0, m.invoke(api, data))
                }
            }
            return answer(-1, "js API not found: $method")
        }

        /**
         * For example, answer(0, "ok") gives {"code":0,"data":"ok"}.
         */
        private fun answer(code: Int, data: Any?): String =
            JSONObject().put("code", code).put("data", data ?: JSONObject.NULL).toString()

        private inner class Handler(private val callback: String) : CompletionHandler<Any?> {
            override fun setProgressData(value: Any?) = send(value, false)

            override fun complete(retValue: Any?) = send(retValue, true)

            override fun complete() = send(null, true)

            private fun send(value: Any?, last: Boolean) {
                if (callback.isEmpty()) return
                // For callback cb1 and value 5 this builds window.cb1 &&
                // window.cb1({"code":0,"data":5}.data); the guard skips the call if the page has
                // removed the function.
                var script = "window.$callback && window.$callback(${answer(0, value)}.data);"
                // The final answer deletes the function, so any later progress or completion for
                // this call does nothing.
                if (last) script += "delete window.$callback;"
                // Bridge methods run off the UI thread, while evaluateJavascript must run on the
                // thread that owns the WebView, hence the post.
                webView.post { webView.evaluateJavascript(script, null) }
            }
        }
    }
}

/** The static join point of a listener's onClick, as the woven code builds it. */
private fun onClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("YaoWebActivity.kt", cls).let {
    // Describes onClick(View v) of the given class; each listener class builds its own static
    // part.
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "v", "", "void"), 0)
}
