package app.ui.bamboo.adapter

import android.view.View
import android.view.ViewGroup

/**
 * 标签数据源
 */
abstract class BambooTagAdapter<T> {

    private val datas: List<T>
    private var listener: OnDataChangedListener? = null

    /** 数据数量 */
    val count: Int
        get() = datas.size

    /** 取得指定索引的数据 */
    fun getItem(position: Int): T = datas[position]

    /** 是否可点击 */
    open fun isItemEnabled(position: Int): Boolean = true

    /** 是否选中状态 */
    open fun isItemSelected(position: Int): Boolean = false

    /** 数据集变更时调用 */
    fun notifyDataChanged() {
        // Does nothing until a listener has been set.
        listener?.onDataChanged()
    }

    /**
     * 标签视图创建
     * @param parent 父容器
     * @param position 索引
     * @param item 视图指向的数据对象
     */
    abstract fun createView(parent: ViewGroup, position: Int, item: T): View

    /**
     * 视图附加到屏幕
     * @param parent 父容器
     * @param view 视图
     * @param position 索引
     */
    open fun onItemViewAttached(parent: ViewGroup, view: View, position: Int) = Unit

    /**
     * 视图从屏幕移除
     * @param parent 父容器
     * @param view 视图
     * @param position 索引
     */
    open fun onItemViewDetached(parent: ViewGroup, view: View, position: Int) = Unit

    /**
     * 设置监听器
     * @param listener 监听器
     */
    fun setOnDataChangedListener(listener: OnDataChangedListener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.listener = listener
    }

    /** 数据改变监听器 */
    interface OnDataChangedListener {
        fun onDataChanged()
    }

    /**
     * @param datas 数据集合，为空时使用空列表
     */
    constructor(datas: List<T>?) {
        // A null list becomes an empty one, so count is 0. A non-null list is kept as given, not
        // copied.
        this.datas = datas ?: ArrayList(0)
    }

    /**
     * @param datas 数据数组，复制为列表
     */
    constructor(datas: Array<T>) {
        // The array is copied, so later writes to it are not seen here.
        this.datas = ArrayList(listOf(*datas))
    }

}
