/*
 * Hosts a mini program inside a fragment: it puts a host loading view into the container, loads or
 * checks the program's bundle, and then swaps in a child React fragment. startLoad drives the
 * flow. A downloaded bundle that has a cached update goes straight to prepareAttachReactFragment;
 * otherwise loadMiniJsBundle runs a remote check, and its callback falls back once to a local load
 * before showing an error. The loader's interceptor must approve before attachReactFragment runs.
 * Load state reaches the user only through the loading view, and onRootViewReady marks success.
 * tryUpdate reuses the same path with the update flag, so a failed check leaves the shown page
 * alone.
 */
package com.torveria.duapp.modules.rn.mini

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.rn.bridge.loading.MiniHostView
import framework.shared.android.common.rn.handlers.MiniHandler
import app.rn.types.LogUtils
import framework.shared.android.common.rn.types.toBundle
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.models.MiniKey
import com.torveria.duapp.modules.rn.models.MiniLaunchOptions
import com.torveria.duapp.modules.rn.models.MiniOption
import com.torveria.duapp.modules.rn.utils.MiniError
import com.torveria.duapp.modules.rn.utils.MiniFileUtils
import com.torveria.duapp.modules.rn.utils.MiniThreadUtil
import com.torveria.duapp.modules.rn.utils.MiniUpdateTask
import com.torveria.duapp.modules.rn.widgets.MiniLoadState
import com.torveria.duapp.modules.rn_lib.R

class MiniReactMainFragment : Fragment(), MiniHandler {

    companion object {
        const val TAG = "MiniReactMainFragment"

        /** Fragment tag for reading and managing */
        const val TAG_REACT_FRAGMENT = "tag_react_fragment"

        /**
         * Stores the option under "mini_options", the same key onCreate reads back, so it survives
         * fragment recreation through the arguments.
         */
        fun createInstance(miniOption: MiniOption): MiniReactMainFragment {
            val args = Bundle()
            args.putParcelable("mini_options", miniOption)
            val fragment = MiniReactMainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Currently attached React fragment.
     */
    private var mReactFragment: MiniReactFragment? = null

    /**
     * Main loading view
     */
    private var mLoadingView: MiniHostView? = null

    /**
     * For saving callback when update task running
     */
    private var mUpdateCallback: MiniUpdateTask.UpdateCallback? = null

    /**
     * Default option used until onCreate replaces it with the one from the arguments, if any.
     */
    private var mMiniOption = MiniOption("")

    fun getReactFragment(): MiniReactFragment? {
        return mReactFragment
    }

    fun setReactFragment(reactFragment: MiniReactFragment?) {
        mReactFragment = reactFragment
    }

    fun getMiniOption(): MiniOption {
        return mMiniOption
    }

    fun setMiniOption(miniOption: MiniOption) {
        mMiniOption = miniOption
    }

    fun getLoadingView(): MiniHostView? {
        return mLoadingView
    }

    fun setLoadingView(view: MiniHostView?) {
        mLoadingView = view
    }

    /**
     * The old React fragment, if any, is removed and the new one added in one transaction under
     * TAG_REACT_FRAGMENT, so the container never holds two. commitAllowingStateLoss lets callbacks
     * that arrive after state is saved still commit.
     */
    private fun attachReactFragment(miniKey: MiniKey? = null) {
        val launchOptions = buildLaunchOptions(miniKey)
        val reactFragment: MiniReactFragment = MiniReactFragment.create(launchOptions)
        childFragmentManager.beginTransaction().run {
            getReactFragment()?.let {
                remove(it)
            }
            add(R.id.mainContainer, reactFragment, TAG_REACT_FRAGMENT)
            commitAllowingStateLoss()
        }
        // The next attach removes this fragment, and onActivityResult forwards results to it.
        setReactFragment(reactFragment)
    }

    /**
     * A null key falls back to the key for the option's appId, and a null localFirst falls back to
     * the MiniApi default. A params Bundle is preferred over paramsJson converted to a Bundle.
     */
    private fun buildLaunchOptions(key: MiniKey? = null): MiniLaunchOptions {
        val projectKey = key ?: MiniEnvironment.keyOf(getMiniOption().appId)
        val isTryLocal = getMiniOption().localFirst ?: MiniApi.defaultTryLocal()
        return MiniLaunchOptions(
            miniKey = projectKey,
            tryLocal = isTryLocal,
            page = getMiniOption().page,
            params = getMiniOption().params ?: getMiniOption().paramsJson?.toBundle(),
            openWay = getMiniOption().openWay,
            sourceUuid = getMiniOption().sourceUuid
        )
    }

    /**
     * 加载小程序的js bundle，有2个场景会调用这个方法
     * 1. 首次打开小程序
     * 2. 已存在的小程序被更新
     *
     *
     * @param miniKey 小程序的key
     * @param isTryLocal 尝试加载本地，默认false
     * @param error 上次加载的错误
     * @param update 是否为更新检查
     */
    private fun loadMiniJsBundle(miniKey: MiniKey, isTryLocal: Boolean = false, error: MiniError = MiniError.Unknown, update: Boolean = false) {
        // Drops the callback registered by an earlier call, for example the one before a retry, so
        // only the newest callback for this miniId gets results.
        MiniUpdateTask.unregister(miniKey.miniId, mUpdateCallback)
        val updateCallback: MiniUpdateTask.UpdateCallback = object : MiniUpdateTask.UpdateCallback {
            override fun onImageReady(key: MiniKey) {
                val info = MiniEnvironment.info(key.miniId)
                setLoadingImageUrl(info.imageUrl)
            }

            override fun onSuccess(newMiniKey: MiniKey) {
                LogUtils.info(TAG, "loadMiniJsBundle onSuccess: $newMiniKey")
                // An update check that returns the same key leaves the current page in place. Any
                // new key, or any first load, goes through the interceptor to attach.
                if (update && newMiniKey == miniKey) {
                    LogUtils.info(TAG, "loadMiniJsBundle onSuccess, updateNot Change, $newMiniKey")
                    //不用再次prepare投递，由原来的prepare来。
                } else {
                    prepareAttachReactFragment(newMiniKey)
                }
            }

            override fun onFailure(error: MiniError) {
                LogUtils.info(TAG, "loadMiniJsBundle failure, $error")
                // The fallback runs only once. A failed remote check retries locally and carries
                // the error along, and a failed local load ends in the error state.
                // A failed background update check leaves the page that is already shown in place.
                if (update) {
                    LogUtils.info(TAG, "loadMiniJsBundle update check failed, keep current page")
                } else if (isTryLocal) {
                    showError(error)
                } else {
                    // Posted rather than called directly, so the local load starts after this
                    // callback returns. Because isTryLocal is true, the next failure ends in
                    // showError, so the fallback happens only once.
                    MiniThreadUtil.post {
                        loadMiniJsBundle(
                            miniKey = miniKey,
                            isTryLocal = true,
                            error = error,
                            update = false
                        )
                    }
                }
            }
        }
        mUpdateCallback = updateCallback
        if (isTryLocal) {
            // The trailing lambda attaches with the existing key when the local bundle is too old.
            MiniUpdateTask.loadLocalBundle(miniKey, updateCallback, error) {
                LogUtils.info(TAG, "loadMiniJsBundle local bundle is too old, load cache!!!")
                prepareAttachReactFragment(miniKey)
            }
        } else {
            MiniUpdateTask.checkUpdate(miniKey, updateCallback)
        }
    }

    /**
     * If the program is downloaded and an update is cached, it attaches at once with the launch
     * image and skips the network. Otherwise, for example on a first open before any download, it
     * runs a remote check.
     */
    private fun startLoad() {
        showLoading()
        val appId = getMiniOption().appId
        val miniKey = MiniEnvironment.keyOf(appId)
        val isDownloaded = MiniFileUtils.isDownloaded(miniKey)
        val hasCachedUpdate = MiniUpdateTask.hasCachedUpdate(miniKey.miniId)
        if (isDownloaded && hasCachedUpdate) {
            setLoadingImageUrl(MiniEnvironment.info(miniKey.miniId).imageUrl)
            prepareAttachReactFragment(miniKey)
        } else {
            loadMiniJsBundle(miniKey)
        }
    }

    /**
     * 准备要加载React页面了，先交给拦截器判断，通过后再加载React。
     */
    private fun prepareAttachReactFragment(miniKey: MiniKey? = null) {
        // With no activity, because the fragment is detached, nothing is attached and no error is
        // shown.
        val context = activity ?: return
        MiniEnvironment.loader().intercept(context, getMiniOption().appId) { result ->
            if (result) {
                attachReactFragment(miniKey)
            } else {
                showError(MiniError.InterceptError)
            }
        }
    }

    /**
     * Restarts the whole flow, including the loading state, so a retry can also take the cached
     * shortcut.
     */
    private fun retryLoad() {
        startLoad()
    }

    /**
     * This method and the view methods below do nothing when the view creator returned no loading
     * view.
     */
    fun showLoadSuccess() {
        getLoadingView()?.setLoadState(MiniLoadState.SUCCESS)
    }

    fun setLoadingImageUrl(url: String?) {
        getLoadingView()?.setImageUrl(url)
    }

    fun showError(error: MiniError) {
        getLoadingView()?.setLoadState(MiniLoadState.FAIL, error)
    }

    fun showLoading() {
        getLoadingView()?.setLoadState(MiniLoadState.LOADING)
    }

    /**
     * Fires once the React root view exists, which is when the loading view turns to success
     * rather than at attach time.
     */
    override fun onRootViewReady() {
        LogUtils.info(TAG, "onRootViewReady...")
        showLoadSuccess()
    }

    /**
     * Forwards activity results to the React fragment so its screens receive them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getReactFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val miniOpts = arguments?.getParcelable("mini_options") as MiniOption?
        if (miniOpts != null) {
            setMiniOption(miniOpts)
        }
        // The launched flag is set on whichever option is in use, the default one included.
        getMiniOption().launched = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val contentView: View = inflater.inflate(R.layout.fragment_mini_main_react_native, container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 为了避免多个Fragment的重叠，先把旧的删除了
        val oldFragment = childFragmentManager.findFragmentByTag(TAG_REACT_FRAGMENT)
        // After recreation the child manager restores the old React fragment, but mReactFragment
        // is still null, so attach would not remove it. It is removed here and
        // executePendingTransactions finishes the removal before the new load begins.
        if (oldFragment != null) {
            childFragmentManager.beginTransaction().remove(oldFragment).commitAllowingStateLoss()
            childFragmentManager.executePendingTransactions()
            LogUtils.info(TAG, "remove saved Fragment!")
        }
        // The creator may return null. The loading view then stays null and every load-state call
        // is skipped.
        val loadingView = MiniApi.config().viewCreator.createView(requireContext(), requireView().findViewById<FrameLayout>(R.id.mainContainer), mMiniOption) as MiniHostView?
        if (loadingView != null) {
            requireView().findViewById<FrameLayout>(R.id.mainContainer).addView(loadingView as View)
            loadingView.setOnRetryListener { retryLoad() }
            // Close finishes the host activity rather than only this fragment.
            loadingView.setOnCloseListener { activity?.finish() }
        }
        setLoadingView(loadingView)
        startLoad()
    }

    /**
     * With update set to true, no loading state is shown. onImageReady can still set the launch
     * image, and a failed check keeps the current page.
     */
    override fun tryUpdate(miniKey: MiniKey) {
        LogUtils.info(TAG, "tryUpdate...miniKey:$miniKey")
        // 不直接显示loading但提前显示下次启动图
        loadMiniJsBundle(miniKey = miniKey, isTryLocal = false, error = MiniError.Unknown, update = true)
    }
}
