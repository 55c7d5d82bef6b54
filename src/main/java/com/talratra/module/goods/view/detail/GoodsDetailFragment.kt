/*
 * Sets up the goods detail screen: a transparent status-bar spacer and toolbar, then a vertical
 * staggered grid list with a footer-capable multi-type adapter. initView runs initStatusBar before
 * initRecycler, and both look up children of the fragment's root view, so it must be called after
 * that view exists.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.common.screen.util.ScreenUtil
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoFragment
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.view.detail.viewmodel.GoodsDetailViewModel

class GoodsDetailFragment : YaoFragment<GoodsDetailViewModel>() {
    companion object {
        fun newInstance(): GoodsDetailFragment = GoodsDetailFragment()
    }

    /**
     * Assigned only inside initRecycler, and only when the RecyclerView is found; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: MultiTypeAdapter
    private var items: List<Any>? = null
    /**
     * Read once, when the layout manager is built; changing it afterwards does not alter the
     * existing grid.
     */
    private var spanCount = 2
    override fun getLayoutId(): Int {
        return R.layout.goods_fragment_detail
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(GoodsDetailViewModel::class.java)
    }

    override fun initView() {
        initStatusBar()
        initRecycler()
    }

    private fun initRecycler() {
        // If the root view is null, the ?. chain skips the whole setup and leaves mAdapter
        // unassigned.
        val rv = this@GoodsDetailFragment.view?.findViewById<RecyclerView>(R.id.goods_detail_rv)
        rv?.run {
            layoutManager =
                object : StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL) {
                    override fun onLayoutChildren(
                        recycler: RecyclerView.Recycler?,
                        state: RecyclerView.State?
                    ) {

                        // Swallow inconsistent-data crashes during layout instead of failing
                        try {
                            super.onLayoutChildren(recycler, state)
                        } catch (e: IndexOutOfBoundsException) {

                            // The stack trace is only printed, and this layout pass ends where the
                            // exception was thrown.
                            e.printStackTrace()
                        }
                    }
                }
            // No item types are registered on the adapter here.
            mAdapter = MultiTypeFootViewAdapter()
            this.adapter = mAdapter
        }

    }


    private fun initStatusBar() {
        // requireView throws IllegalStateException if the fragment has no view yet.
        val view: View = this@GoodsDetailFragment.requireView().findViewById<View>(R.id.view_statusbar_height)
        view.layoutParams.height = ScreenUtil.instance.getStatusBarHeight()
        view.alpha = 0f
        // mutate() keeps the zero alpha from spreading to other views that share this drawable's
        // state.
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .background.mutate().alpha = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
