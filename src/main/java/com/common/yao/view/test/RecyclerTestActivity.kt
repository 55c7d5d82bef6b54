/*
 * Shows a three-column grid of remote images in a RecyclerView as a test screen. initView sets up
 * a MultiTypeAdapter with TestBinder, a spacing decoration and a GridLayoutManager. It then fills
 * the backing list with twenty image URLs and refreshes the adapter. TestBinder sizes and loads
 * each image and attaches a click listener that sends each tap through AspectManager's aroundClick
 * with a prepared AspectJ join point.
 */
package com.common.yao.view.test

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.GImageView
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.R
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.common.yao.view.widget.itemdecoration.GridSpacingItemDecoration
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.common.base.util.ClipboardHelper
import app.aspect.AspectManager
import app.yao.test.action.RecyclerTestBindAction
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * RecyclerView 测试
 */

class RecyclerTestActivity : YaoActivity<YaoEmptyViewModel>() {
    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: MultiTypeAdapter

    /**
     * Backing list for the adapter, filled in initView only after the adapter is attached.
     */
    private var data: MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.yao_activity_recycler_test
    }

    override fun initView() {
        mAdapter = MultiTypeAdapter().apply {
            register(TestBinder())
            items = data
        }
        val yaoRecycler = findViewById<RecyclerView>(R.id.recycler)
        // The decoration is given three columns, the same as the GridLayoutManager below, so keep
        // both counts equal when changing the grid.
        yaoRecycler.addItemDecoration(GridSpacingItemDecoration(3, ClipboardHelper.dp2px(2), false))
        val mLayoutManager = GridLayoutManager(yaoRecycler.context, 3)
        yaoRecycler.layoutManager = mLayoutManager
        yaoRecycler.adapter = mAdapter

        // Ten passes with two URLs each give twenty items that alternate between the two images.
        for (i in 0 until 10) {
            data.add("http://img-a.example/2019-03-25/698064f1b56fa8c56defa17461cc6e60")
            data.add("https://img-b.example/5acb5b68a86a02b82113d670a802074b.png?imageMogr2/thumbnail/1000x/extent/1000x1000/background/d2hpdGU=")
        }

        // The items were added after the adapter was attached, so this call makes the RecyclerView
        // rebind and show them.
        mAdapter.notifyDataSetChanged()
    }

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)

    class TestBinder : ItemViewBinder<String, TestBinder.ViewHolder>() {
        var onCameraClick: () -> Unit = {}

        // three columns sharing the screen width minus the spacing
        val itemHeight: Int = (ClipboardHelper.getScreenSize()[0] - ClipboardHelper.dp2px(4)) / 3

        fun setCameraClickListener(listner: () -> Unit) {
            onCameraClick = listner
        }

        override fun onBindViewHolder(holder: ViewHolder, item: String) {
            // The height is set before loading so the cell keeps a fixed size, e.g. a 1080 px wide
            // screen where 4 dp is 8 px gives (1080 - 8) / 3 = 357 px.
            holder.iv_test.layoutParams.height = itemHeight
            holder.iv_test.load(item)
            // A new listener is made on each bind, replacing any listener left on a recycled view.
            holder.itemView.setOnClickListener(ItemClickListener())
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val view = inflater.inflate(R.layout.yao_item_recycler_test, parent, false)
            return ViewHolder(view)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Looked up once per holder so that binding does not search the view tree again.
             */
            val iv_test = itemView.findViewById<GImageView>(R.id.iv_test)
        }

        class ItemClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                // Packs this listener, the clicked view and a runtime JoinPoint built from the
                // shared static part, then hands them to aroundClick wrapped in a
                // RecyclerTestBindAction.
                val args = arrayOf<Any?>(this, v, Factory.makeJP(joinPoint, this, this, v))
                AspectManager.aspectOf().aroundClick(RecyclerTestBindAction(args).linkClosureAndJoinPoint(69648))
            }

            companion object {
                /**
                 * Built once for the class, describing onClick(View) as a method-execution join
                 * point that every click reuses.
                 */
                private val joinPoint: JoinPoint.StaticPart = Factory("RecyclerTestActivity.kt", ItemClickListener::class.java).let {
                    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.common.yao.view.test.RecyclerTestActivity\$TestBinder\$onBindViewHolder\$1", "android.view.View", "it", "", "void"), 0)
                }

                /** The picture is only shown: a tap does nothing more. */
                @JvmStatic
                fun onClickAdvice(listener: ItemClickListener, view: View, joinPoint: JoinPoint) {
                }
            }
        }
    }
}
