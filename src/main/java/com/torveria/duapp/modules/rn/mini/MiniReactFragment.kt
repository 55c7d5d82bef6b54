/*
 * Builds one mini program page in onCreateView. It makes a MiniReactDelegate for the launch
 * options' key and a fresh uuid, registers an event sender under that uuid in MiniEnvironment, and
 * starts the React root view with props from launchBundle. A capsule with menu and close buttons
 * is laid over the page. A failure during setup is logged and reported to the config's
 * launch-error listener, and the page then holds only the capsule. Activity results are forwarded
 * to the delegate.
 */
package com.torveria.duapp.modules.rn.mini

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.aspect.AspectManager
import app.rn.mini.handlers.CloseClickClosure
import app.rn.mini.handlers.MenuClickClosure
import app.rn.events.EventSender
import app.rn.types.LogUtils
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableType
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.models.MiniLaunchOptions
import com.torveria.duapp.modules.rn_lib.R
import framework.shared.android.common.rn.handlers.MiniHandler
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.util.UUID

/** One page of a mini program: its React root view, run by a [MiniReactDelegate]. */
class MiniReactFragment : Fragment() {
    companion object {
        private const val TAG = "MiniReactFragment"
        private const val ARG_OPTIONS = "launch_options"

        fun create(options: MiniLaunchOptions): MiniReactFragment =
            MiniReactFragment().apply { arguments = Bundle().apply { putParcelable(ARG_OPTIONS, options) } }
    }

    /**
     * New for every fragment instance; names this page in MiniEnvironment and in its initial
     * props.
     */
    private val uuid = UUID.randomUUID().toString()
    var delegate: MiniReactDelegate? = null
        private set

    /**
     * Missing arguments give default MiniLaunchOptions.
     */
    private fun launchOptions(): MiniLaunchOptions = arguments?.getParcelable(ARG_OPTIONS) ?: MiniLaunchOptions()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val options = launchOptions()
        val root = FrameLayout(inflater.context)
        val activity = requireActivity()
        try {
            val delegate = MiniReactDelegate(activity, this, options.miniKey, uuid, options.isDevelop || MiniApi.isDevMode())
            // Set before onCreate, so the menu button can still reach the delegate if a later step
            // throws.
            this.delegate = delegate
            delegate.onCreate(savedInstanceState)
            MiniEnvironment.addEventSender(uuid, object : EventSender {
                override fun emit(eventName: String, body: Dynamic?, callback: Callback?) {
                    // Only a map body is passed on, and any other type becomes null; the callback
                    // is answered with two nulls right after sending.
                    delegate.sendViewEvent(eventName, if (body?.type == ReadableType.Map) body.asMap() else null)
                    callback?.invoke(null, null)
                }
            })
            val rootView = delegate.setUpView(inflater.context, launchBundle(options))
            // Tells a parent fragment that is a MiniHandler when the root view fires its listener;
            // with no such parent nothing happens.
            rootView.setEventListener { (parentFragment as? MiniHandler)?.onRootViewReady() }
            root.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } catch (e: Exception) {
            LogUtils.error(TAG, "launch ${options.miniKey}", e)
            MiniApi.config().launchErrorListener.onLaunchError(activity, options, e)
        }
        // Added last, so in the FrameLayout it draws above the React view; it is added even when
        // setup failed.
        val capsule = inflater.inflate(R.layout.layout_mini_capsule, root, false)
        capsule.findViewById<View>(R.id.miniMenuTv).setOnClickListener(MenuClickListener(this))
        capsule.findViewById<View>(R.id.miniCloseTv).setOnClickListener(CloseClickListener(this))
        root.addView(capsule)
        return root
    }

    /** The capsule's menu: the React Native developer options of this page's host. */
    class MenuClickListener(private val fragment: MiniReactFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // The click goes to AspectManager's aroundClick, wrapped in a MenuClickClosure with a
            // join point built from staticPart, instead of acting here; the menu action itself is
            // onClickAroundBody.
            AspectManager.aspectOf().aroundClick(MenuClickClosure(arrayOf<Any?>(this, v, Factory.makeJP(staticPart, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("MiniReactFragment.kt", MenuClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.torveria.duapp.modules.rn.mini.MiniReactFragment${'$'}onCreateView${'$'}2", "android.view.View", "it", "", "void"), 57)
            }

            @JvmStatic
            fun onClickAroundBody(listener: MenuClickListener, view: View, joinPoint: JoinPoint) {
                // Nothing happens when setup failed before a delegate was made.
                listener.fragment.delegate?.showDevOptions()
            }
        }
    }

    /** The capsule's close: leaves the mini program. */
    class CloseClickListener(private val fragment: MiniReactFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // Routed through aroundClick in the same way as the menu button.
            AspectManager.aspectOf().aroundClick(CloseClickClosure(arrayOf<Any?>(this, v, Factory.makeJP(staticPart, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("MiniReactFragment.kt", CloseClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.torveria.duapp.modules.rn.mini.MiniReactFragment${'$'}onCreateView${'$'}3", "android.view.View", "it", "", "void"), 58)
            }

            @JvmStatic
            fun onClickAroundBody(listener: CloseClickListener, view: View, joinPoint: JoinPoint) {
                // Finishes the whole activity, not only this page.
                listener.fragment.activity?.finish()
            }
        }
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
