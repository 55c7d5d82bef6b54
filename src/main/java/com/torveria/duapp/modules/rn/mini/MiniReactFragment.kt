package com.torveria.duapp.modules.rn.mini

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.rn.events.EventSender
import app.rn.types.LogUtils
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableType
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.models.MiniLaunchOptions
import framework.shared.android.common.rn.handlers.MiniHandler
import java.util.UUID

/** One page of a mini program: its React root view, run by a [MiniReactDelegate]. */
class MiniReactFragment : Fragment() {
    companion object {
        private const val TAG = "MiniReactFragment"
        private const val ARG_OPTIONS = "launch_options"

        fun create(options: MiniLaunchOptions): MiniReactFragment =
            MiniReactFragment().apply { arguments = Bundle().apply { putParcelable(ARG_OPTIONS, options) } }
    }

    private val uuid = UUID.randomUUID().toString()
    var delegate: MiniReactDelegate? = null
        private set

    private fun launchOptions(): MiniLaunchOptions = arguments?.getParcelable(ARG_OPTIONS) ?: MiniLaunchOptions()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val options = launchOptions()
        val root = FrameLayout(inflater.context)
        val activity = requireActivity()
        try {
            val delegate = MiniReactDelegate(activity, this, options.miniKey, uuid, options.isDevelop || MiniApi.isDevMode())
            this.delegate = delegate
            delegate.onCreate(savedInstanceState)
            MiniEnvironment.addEventSender(uuid, object : EventSender {
                override fun emit(eventName: String, body: Dynamic?, callback: Callback?) {
                    delegate.sendViewEvent(eventName, if (body?.type == ReadableType.Map) body.asMap() else null)
                    callback?.invoke(null, null)
                }
            })
            val rootView = delegate.setUpView(inflater.context, launchBundle(options))
            rootView.setEventListener { (parentFragment as? MiniHandler)?.onRootViewReady() }
            root.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } catch (e: Exception) {
            LogUtils.error(TAG, "launch ${options.miniKey}", e)
            MiniApi.config().launchErrorListener.onLaunchError(activity, options, e)
        }
        return root
    }

    /** What the mini's root component gets as its initial props. */
    private fun launchBundle(options: MiniLaunchOptions): Bundle = Bundle().apply {
        putString("uuid", uuid)
        putString("miniId", options.miniKey.miniId)
        putString("page", options.page)
        putBundle("params", options.params)
        putString("openWay", options.openWay.name)
        putString("sourceUuid", options.sourceUuid)
        putInt("sdkVersion", options.sdkVersion)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        delegate?.onActivityResult(requestCode, resultCode, data)
    }
}
