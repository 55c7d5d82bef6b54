package com.common.yao.goods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.goods.binder.GoodListV130BindTask
import app.guard.LinkRouter
import com.common.base.view.GImageView
import com.common.yao.R
import com.common.yao.http.bean.GoodsListBean
import com.drakeet.multitype.ItemViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * A goods card of a goods list (picture, title, price; a tap opens its link). Binding one of the
 * last [getPreloadCount] rows asks for the next page through [loadMore], once per page, while
 * more can load; every bound card is reported to the exposure callback with its position and id.
 */
class GoodListV130ViewBinder(private var loadMore: () -> Unit = {}) :
    ItemViewBinder<GoodsListBean, GoodListV130ViewBinder.ViewHolder>() {

    private var headerCount = 0
    private var canLoadMore = true
    private var lastIndex = -1
    private var onItemExpose: (View, Int, String) -> Unit = { _, _, _ -> }

    /** The rows above the goods (headers), which positions leave out. */
    fun setHeaderCount(count: Int) {
        headerCount = count
    }

    fun getHeaderCount(): Int = headerCount

    fun setCanLoadMore(can: Boolean) {
        canLoadMore = can
    }

    /** The last row the current page load was asked for; rows up to it ask for no more. */
    fun setLastIndex(index: Int) {
        lastIndex = index
    }

    fun getPreloadCount(): Int = PRELOAD_COUNT

    fun getLoadMore(): () -> Unit = loadMore

    fun setOnLoadMore(listener: () -> Unit) {
        loadMore = listener
    }

    fun setLoadMoreListener(listener: () -> Unit) = setOnLoadMore(listener)

    fun setOnItemExpose(listener: (View, Int, String) -> Unit) {
        onItemExpose = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.yao_item_goods_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsListBean) {
        holder.image.loadImage(item.img)
        holder.title.text = item.title
        holder.price.text = "¥${item.price}"
        holder.itemView.setOnClickListener(ViewHolder.ClickListener(item))
        val position = holder.adapterPosition
        onItemExpose(holder.itemView, position, item.goods_id)
        if (canLoadMore && position > lastIndex && position >= adapter.itemCount - PRELOAD_COUNT) {
            lastIndex = adapter.itemCount - 1
            loadMore()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: GImageView = itemView.findViewById(R.id.iv_goods_img)
        val title: TextView = itemView.findViewById(R.id.tv_goods_title)
        val price: TextView = itemView.findViewById(R.id.tv_goods_price)

        /** Opens the goods' link. */
        class ClickListener(val item: GoodsListBean) : View.OnClickListener {
            override fun onClick(view: View) = AspectManager.aspectOf().aroundClick(GoodListV130BindTask(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))

            companion object {
                private val joinPoint = Factory("GoodListV130ViewBinder.kt", ClickListener::class.java).let {
                    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", ClickListener::class.java.name, "android.view.View", "view", "", "void"), 0)
                }

                @JvmStatic
                fun onClickAroundBody(listener: ClickListener, view: View, joinPoint: JoinPoint?) {
                    LinkRouter.openLink(listener.item.href)
                }
            }
        }
    }

    companion object {
        private const val PRELOAD_COUNT = 6
    }
}
