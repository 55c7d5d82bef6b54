/*
 * Shows a sale goods' SKU picker as two lists instead of the base picker's chip rows: a horizontal
 * colour list and a vertical size list. bindSku builds the rows from the first two specs and
 * presets their choices. A tap goes through choose, which updates the inherited selectedSpecs.
 * showRows then rebuilds colors, sizes and sizeSkus from selectedSpecs and calls the base refresh,
 * which works out the matched SKU, its supplier and the price. bindView keeps the base setup but
 * puts its own listeners on the buy and close buttons.
 */
package com.talratra.module.goods.view.detail.widget

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.goods.detail.dispatch.GoodsOnsaleSkuCInvoker
import app.goods.detail.dispatch.GoodsOnsaleSkuDInvoker
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsOnsaleSkuColorBean
import com.talratra.module.goods.bean.GoodsOnsaleSkuSizeBean
import com.talratra.module.goods.bean.GoodsSkuBean
import com.talratra.module.goods.bean.SkuBean
import com.talratra.module.goods.bean.SpecsBean
import com.talratra.module.goods.view.detail.adapter.GoodsOnsaleSkuColorItemVB
import com.talratra.module.goods.view.detail.adapter.GoodsOnsaleSkuSizeItemVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The SKU picker of a sale goods (template 2): the same picker opened with isOnsale set, with its own buy and close taps. It
 * lists the colours (the first spec) and the sizes of the chosen colour (the second), each size with its SKU's prices and tag.
 */
class GoodsOnsaleSkuDialogFragment : GoodsSkuDialogFragmentV170() {
    /**
     * These are the backing lists of the two adapters. showRows clears and refills both on every
     * change, so they only ever hold the current state.
     */
    private val colors = ArrayList<Any>()
    private val sizes = ArrayList<Any>()
    /** The SKU of each size shown. */
    private val sizeSkus = ArrayList<SkuBean>()
    /**
     * These are the spec entries in the specs map's iteration order. Index 0 is the colour row and
     * index 1 the size row, and both tap callbacks read them by position.
     */
    private var specs = listOf<Map.Entry<String, SpecsBean>>()
    /**
     * A colour tap gives a position in colors, which showRows fills in the same order as
     * specs[0]'s values. That position therefore picks the matching value id.
     */
    private val colorAdapter = MultiTypeAdapter(colors).apply { register(GoodsOnsaleSkuColorBean::class.java, GoodsOnsaleSkuColorItemVB { choose(0, specs[0].value.value[it].id) }) }
    /**
     * A size tap gives a position in sizes. sizeSkus is filled in step with sizes, so sizeSkus[it]
     * is that size's SKU, and its attr under the size key is the value id passed to choose.
     */
    private val sizeAdapter = MultiTypeAdapter(sizes).apply { register(GoodsOnsaleSkuSizeBean::class.java, GoodsOnsaleSkuSizeItemVB { choose(1, sizeSkus[it].attr[specs[1].key]) }) }

    /**
     * This replaces the base chip rows without calling super. The base chipViews is only filled by
     * the base bindSku, so it stays empty here and refresh only recomputes the hint, the match,
     * the suppliers and the price.
     */
    override fun bindSku(bean: GoodsSkuBean, specIds: String?) {
        goodsBean = bean
        specs = bean.specs.orEmpty().entries.toList()
        // Preset ids come from the comma list. In each row, the first value that is in it or
        // flagged selected becomes the choice; for example, specIds "r1,m2" with colour values r1
        // and r2 presets r1.
        val preset = specIds?.split(",").orEmpty()
        llContainer.removeAllViews()
        // Only the first two specs get a row. Row 0 uses the colour adapter and row 1 the size
        // adapter.
        specs.take(2).forEachIndexed { i, (key, spec) ->
            spec.value.firstOrNull { it.id in preset || it.selected }?.let { selectedSpecs[key] = it }
            val row = LayoutInflater.from(context).inflate(R.layout.goods_include_sku_item, llContainer, false) as LinearLayout
            row.findViewById<TextView>(R.id.goods_tv_title).text = spec.name
            row.addView(RecyclerView(row.context).apply {
                layoutManager = LinearLayoutManager(context, if (i == 0) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
                adapter = if (i == 0) colorAdapter else sizeAdapter
            })
            llContainer.addView(row)
        }
        // The lists are filled only after the rows and adapters exist.
        showRows()
    }

    /** A colour (row 0) or size (row 1) tap selects that value; a new colour clears the size. */
    private fun choose(row: Int, valueId: String?) {
        // valueId must be one of that row's value ids, because first throws when none matches.
        selectedSpecs[specs[row].key] = specs[row].value.value.first { it.id == valueId }
        // A new colour removes the size choice, since the size list is rebuilt from the new
        // colour's SKUs. For example, switching from red to blue drops a chosen M, even if blue
        // also has an M.
        if (row == 0) specs.getOrNull(1)?.let { selectedSpecs.remove(it.key) }
        showRows()
    }

    private fun showRows() {
        val color = specs.firstOrNull()
        val chosen = color?.let { selectedSpecs[it.key] }
        colors.clear()
        // Each colour item carries its name, whether it is the chosen colour, and its enable flag.
        color?.value?.value?.forEach { colors.add(GoodsOnsaleSkuColorBean(it.name, chosen?.id == it.id, it.enable)) }
        sizes.clear()
        sizeSkus.clear()
        specs.getOrNull(1)?.let { (key, spec) ->
            goodsBean.sku.orEmpty().filter { chosen != null && it.attr[specs[0].key] == chosen.id }.forEach { s ->
                sizeSkus.add(s)
                // The size name comes from the spec value whose id is the SKU's size attr, or ""
                // when there is none. A size counts as available when its stock is above 0, and a
                // null or non-numeric stock counts as 1. For example, stock "0" shows the size as
                // unavailable, and null shows it as available.
                sizes.add(GoodsOnsaleSkuSizeBean(spec.value.firstOrNull { it.id == s.attr[key] }?.name ?: "", s.market_price, s.show_price, s.show_price_text,
                    s.tag, selectedSpecs[key]?.id == s.attr[key], (s.stock?.toIntOrNull() ?: 1) > 0))
            }
        }
        // Both lists were rebuilt in full, so both adapters are told that everything changed.
        colorAdapter.notifyDataSetChanged()
        sizeAdapter.notifyDataSetChanged()
        // refresh runs after the lists, so the base picker derives the match from the same
        // selectedSpecs.
        refresh()
    }

    override fun bindView(v: View) {
        // super runs first. The two listeners set next replace the ones the base bindView put on
        // the buy and close buttons.
        super.bindView(v)
        v.findViewById<View>(R.id.goods_tv_buy).setOnClickListener(GoodsOnsaleSkuClickListenerC(this))
        v.findViewById<View>(R.id.goods_iv_close).setOnClickListener(GoodsOnsaleSkuClickListenerD(this))
    }

    /** 立即抢购: buys the chosen SKU. */
    class GoodsOnsaleSkuClickListenerC(val fragment: GoodsOnsaleSkuDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // The click is handed to AspectManager's aroundClick with an invoker holding this
            // listener, the view and a join point built from PART.
            AspectManager.aspectOf().aroundClick(GoodsOnsaleSkuCInvoker(arrayOf<Any?>(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * PART is built once per listener class, from the shared helper at the end of the
             * file.
             */
            private val PART = onsaleSkuClickPart(GoodsOnsaleSkuClickListenerC::class.java)

            @JvmStatic
            fun onClickBody(listener: GoodsOnsaleSkuClickListenerC, view: View, joinPoint: JoinPoint) = listener.fragment.buyNow()
        }
    }

    /** The close button. */
    class GoodsOnsaleSkuClickListenerD(val fragment: GoodsOnsaleSkuDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            AspectManager.aspectOf().aroundClick(GoodsOnsaleSkuDInvoker(arrayOf<Any?>(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val PART = onsaleSkuClickPart(GoodsOnsaleSkuClickListenerD::class.java)

            @JvmStatic
            fun onClickBody(listener: GoodsOnsaleSkuClickListenerD, view: View, joinPoint: JoinPoint) = listener.fragment.dismiss()
        }
    }
}

/**
 * This builds the static join point for one listener class's onClick(View) signature. Both
 * listeners above use it.
 */
private fun onsaleSkuClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("GoodsOnsaleSkuDialogFragment.kt", cls).let {
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
