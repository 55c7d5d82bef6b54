/*
 * Binds one category content item in a multitype RecyclerView list as a square image, an optional
 * name label and a click that routes to the item's href through ARouter. The square's side is
 * computed once per binder from the screen width, so every cell gets the same size.
 * onCreateViewHolder inflates the item layout, and ViewHolder looks up its two views once.
 * onBindViewHolder then sets visibility, size, text and click handling on every bind, because
 * holders are recycled and would otherwise keep the previous item's state. Each method first lets
 * Robust's PatchProxy run a loaded patch in its place.
 */
package com.talratra.module.goods.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.util.ClipboardHelper
import com.common.base.view.GImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.ClassifyContentItemBean
import com.drakeet.multitype.ItemViewBinder

class ClassifyContentVB : ItemViewBinder<ClassifyContentItemBean, ClassifyContentVB.ViewHolder>() {
    // a third of the screen width that remains after 80dp and 85dp
    private val imgWidth = (ClipboardHelper.screenSize()[0] - ClipboardHelper.dp(80) - ClipboardHelper.dp(85)) / 3

    /**
     * Both branches of each check set visibility, so a recycled holder never shows a view hidden
     * or shown by an earlier item.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ClassifyContentItemBean) {
        if (PatchProxy.proxy(arrayOf(holder, item), this, changeQuickRedirect, false, 4624, arrayOf(ViewHolder::class.java, ClassifyContentItemBean::class.java), Void.TYPE).isSupported) {
            return


        }

        if (!TextUtils.isEmpty(item.img)) {
            holder.getIvContent().loadImage(item.img)

            holder.getIvContent().visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the image's space so cells without images still line up, while the
            // name below uses GONE and collapses.
            holder.getIvContent().visibility = View.INVISIBLE
        }

        // If screenSize()[0] is 1080 and the dp calls return 240 and 255, imgWidth is (1080 - 240
        // - 255) / 3 = 195, so the image is set to 195 by 195.
        holder.getIvContent().layoutParams.apply {
            width = imgWidth
            height = imgWidth
        }



        if (TextUtils.isEmpty(item.name)) {
            holder.getTvContent().visibility = View.GONE
        } else {
            holder.getTvContent().visibility = View.VISIBLE
            holder.getTvContent().text = item.name
        }



        // A new listener replaces the old one on each bind and captures the current item; an empty
        // href makes the click do nothing.
        holder.itemView.setOnClickListener {
            if (!TextUtils.isEmpty(item.href)) {
                val url = item.href
                // The href is parsed into a Uri so ARouter can look up its route.
                ARouter.getInstance().build(Uri.parse(url)).navigation()
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(inflater, parent), this, changeQuickRedirect, false, 4625, arrayOf(LayoutInflater::class.java, ViewGroup::class.java), ViewHolder::class.java)
        if (result.isSupported) {
            return result.result as ViewHolder


        }
        // attachToRoot is false because RecyclerView adds the item view itself.
        return ViewHolder(inflater.inflate(R.layout.goods_item_classify_content, parent, false))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Each view is found once per holder, not on every bind.
         */
        private var ivContent = itemView.findViewById<GImageView>(R.id.iv_content)
        private var tvContent = itemView.findViewById<TextView>(R.id.tv_content)
        fun getIvContent(): GImageView {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4626, arrayOf<Class<*>>(), GImageView::class.java)
            if (result.isSupported) {
                return result.result as GImageView


            }
            return ivContent
        }

        fun setIvContent(value: GImageView) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4627, arrayOf(GImageView::class.java), Void.TYPE).isSupported) {
                return


            }
            ivContent = value
        }

        fun getTvContent(): TextView {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4628, arrayOf<Class<*>>(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView


            }
            return tvContent
        }

        fun setTvContent(value: TextView) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4629, arrayOf(TextView::class.java), Void.TYPE).isSupported) {
                return


            }
            tvContent = value
        }
    }

    /**
     * Returns the width fixed when the binder was built; it does not follow later screen changes.
     */
    fun getImgWidth(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4623, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int


        }
        return imgWidth
    }
}
