/*
 * Exposes a full-screen image viewer through the ITransfereeService interface and registers it as
 * an ARouter route. bind builds a TransferConfig from a URL list when the parent is a RecyclerView
 * and keeps it in the transferee field. show then points that config at a thumbnail index and
 * opens the viewer. Calls must come in that order: show does nothing until bind has stored a
 * config, and a bind with any other parent keeps the earlier config. Every method first offers the
 * call to the Robust PatchProxy and returns early when a patch handles it.
 */
package com.component.transferee.service

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.yao.service.ITransfereeService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator
import com.hitomi.tilibrary.transfer.TransferConfig
import com.hitomi.tilibrary.transfer.Transferee

// 大图浏览
@Route(name = "大图浏览 弃用", path = "/do/transferee")
class TransfereeServiceImpl : ITransfereeService {
    /**
     * Every PatchProxy check in this class reads this field; while it holds no patch, the normal
     * method bodies run.
     */
    companion object {
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null
    }

    /**
     * After the patch check the method has no body, so it prepares nothing.
     */
    override fun init(context: Context?) {
     if (PatchProxy.proxy(arrayOf(context),this,changeQuickRedirect,false,2717,arrayOf(
                    Context::class.java),Void.TYPE).isSupported){
         return
     }
    }

    /**
     * Holds the config from the last bind that had a RecyclerView parent; it is null until then,
     * which makes show a no-op.
     */
    private var transferee: TransferConfig? = null;

    override fun bind(urls: List<String>, parent: View, position: Int, count: Int) {
        if(PatchProxy.proxy(
                        arrayOf<Any>(urls, parent, position, count),
                        this,
                        changeQuickRedirect,
                        false,
                        2715,
                        arrayOf<Class<*>>(
                                MutableList::class.java,
                                View::class.java,
                                Integer.TYPE, Integer.TYPE
                        ),
                        Void.TYPE
                ).isSupported) {
            return
        }

        // Only a RecyclerView parent is handled. The same urls serve as both the source and the
        // origin list, and count is passed as the maximum.
        when(parent){
            is RecyclerView->{
                transferee = TransferConfig.build()
                        .setSourceImageList(urls)
                        .setOriginImageList(urls)
                        .setMax(count)
                        .setProgressIndicator(ProgressPieIndicator())
                        .setJustLoadHitImage(true)
                        .bindRecyclerView(parent,position)
            }
        }
    }

    override fun show(context: Context, position: Int) {
        if(PatchProxy.proxy(
                        arrayOf<Any>(context, position),
                        this,
                        changeQuickRedirect,
                        false,
                        2716,
                        arrayOf<Class<*>>(
                                Context::class.java,
                                Integer.TYPE
                        ), Void.TYPE).isSupported){
            return
        }

        // The index is written into the stored config before each show, so one bind can open the
        // viewer at any position.
        transferee?.let {
            it.setNowThumbnailIndex(position)
            Transferee.getDefault(context).apply(it).show()
        }
    }
}
