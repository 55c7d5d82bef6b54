/*
 * Shows one image, given as a URI string in the fragment arguments, in a zoomable touch view and
 * passes single taps on to the host. newInstance stores the string under "uri", and initView reads
 * it back, fits the image to the screen and loads it with Glide. onAttach keeps the host as the
 * listener only if it implements the page callback, and onDetach clears it, so taps reach the host
 * only while it is attached. resetImage lets the host undo zoom and pan. Each method first asks
 * Robust's PatchProxy whether a loaded patch handles the call, and if so returns the patch's
 * result instead.
 */
package com.talratra.module.camera

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoFragment
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import kotlinx.android.synthetic.main.camera_fragment_preview_album.*
import lib.view.event.callback.AlbumPageView as PreviewAlbumListener

class PreviewAlbumFragment : YaoFragment<YaoEmptyViewModel>() {
    /**
     * Holds the host from onAttach until onDetach; it stays null when the host lacks the callback,
     * so taps then do nothing.
     */
    private var listener: PreviewAlbumListener? = null
    fun resetImage() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4544, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return


        }
        // The safe call skips the reset when the view lookup yields null, such as before the
        // layout exists.
        iv_touch?.resetMatrix()
    }


    override fun getLayoutId(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4541, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int


        }
        return R.layout.camera_fragment_preview_album
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4543, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return


        }
        // This key must match the one newInstance writes.
        val url = arguments?.getString("uri")
        // FIT_TO_SCREEN scales the loaded image to fit the view.
        iv_touch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)

        iv_touch.setSingleTapListener(object : ImageViewTouch.OnImageViewTouchSingleTapListener {
            override fun onSingleTapConfirmed() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4551, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return


                }
                listener?.onClick()
            }
        })

        // Glide loads the URI asynchronously and sets the result on the touch view; the !! expects
        // the fragment to be attached when initView runs.
        Glide.with(context!!).load(Uri.parse(url)).into(iv_touch)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The URI goes into the arguments bundle, not a field, so it is kept when the framework
         * recreates the fragment.
         */
        fun newInstance(uriString: String): PreviewAlbumFragment {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(uriString), this, changeQuickRedirect, false, 4550, arrayOf(String::class.java), PreviewAlbumFragment::class.java)
            if (result.isSupported) {
                return result.result as PreviewAlbumFragment


            }
            val fragment = PreviewAlbumFragment()
            val bundle = Bundle()
            bundle.putString("uri", uriString)
            fragment.setArguments(bundle)
            return fragment;
        }
    }


    /**
     * The view model is scoped to this fragment and carries no state of its own.
     */
    override fun createViewModel(): BaseViewModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4542, arrayOf<Class<*>>(), BaseViewModel::class.java)
        if (result.isSupported) {
            return result.result as BaseViewModel


        }
        return ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 4545, arrayOf(Context::class.java), Void.TYPE).isSupported) {
            return


        }
        super.onAttach(context)
        // A host that does not implement the callback still shows the image but gets no tap
        // events.
        if (context is PreviewAlbumListener) {
            this.listener = context
        }
    }

    override fun onDetach() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4546, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return


        }
        super.onDetach()
        listener = null
    }

    override fun isLoading(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4547, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean


        }
        // Without a patch this fragment never reports a loading state.
        return false
    }
}
