/*
 * Renders one spec value as a tappable chip in a MultiType-driven RecyclerView and reports taps as
 * an adapter position. onCreateViewHolder inflates the shared layout and onBindViewHolder passes
 * each SpecsValueBean to ChooseVH.bind, which styles the chip from the bean's enable, selected,
 * type and img fields. No selection state is kept here, so a tap only changes the look once the
 * caller updates the beans and rebinds.
 */
package com.talratra.module.goods.view.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.common.util.dpToPxInt
import com.bumptech.glide.Glide
import com.common.base.view.GImageView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.SpecsValueBean
import com.drakeet.multitype.ItemViewBinder

class GoodsSkuItemVB(val listener: (Int) -> Unit) : ItemViewBinder<SpecsValueBean, GoodsSkuItemVB.ChooseVH>() {
    override fun onBindViewHolder(holder: ChooseVH, item: SpecsValueBean) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChooseVH {
        return ChooseVH(inflater.inflate(R.layout.goods_item_sku_common, parent, false))
    }


    inner class ChooseVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Disabled wins over selected: a bean with enable false gets the dashed style even if
         * selected is true, and selected only chooses between the two enabled styles.
         */
        fun bind(bean: SpecsValueBean) = with(itemView) {
            if (bean.enable) {
                if (bean.selected) {
                    findViewById<LinearLayout>(R.id.ll_bg).setBackgroundResource(R.drawable.rect_stroke_ff4c2e_solid_fff7f6_r2_w1)
                    findViewById<TextView>(R.id.goods_tv_color).setTextColor(AppCompatResources.getColorStateList(context, R.color.color_ff4c2e))
                } else {
                    findViewById<LinearLayout>(R.id.ll_bg).setBackgroundResource(R.drawable.rect_solid_f6f7f9_r2)
                    findViewById<TextView>(R.id.goods_tv_color).setTextColor(AppCompatResources.getColorStateList(context, R.color.color_1a1b1f))
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_bg).setBackgroundResource(R.drawable.rect_dash_stroke_dde0ea_r2_w1)
                findViewById<TextView>(R.id.goods_tv_color).setTextColor(AppCompatResources.getColorStateList(context, R.color.color_dde0ea))
            }
            findViewById<TextView>(R.id.goods_tv_color).text = bean.name

            // Only type 1 shows a swatch, loading the first img entry with 2dp rounding on the
            // left corners, and every other case hides the image so a recycled holder doesn't keep
            // a previous item's picture.
            if (bean.type == 1) {
                if (bean.img.isNullOrEmpty().not()) {
                    findViewById<GImageView>(R.id.iv_color).isVisible = true
                    Glide.with(context).load(bean.img!![0])
                            .transform(RoundedCornersTransformation(dpToPxInt(2), 0, RoundedCornersTransformation.CornerType.LEFT))
                            .into(findViewById<GImageView>(R.id.iv_color))

                } else {
                    findViewById<GImageView>(R.id.iv_color).isVisible = false
                }
            } else {
                findViewById<GImageView>(R.id.iv_color).isVisible = false
            }



            with(itemView) {
                // The listener is replaced on every bind so it captures the current bean, and the
                // -1 check skips taps while the holder has no adapter position, such as during
                // removal.
                setOnClickListener {
                    if (bean.enable && adapterPosition != -1) {
                        listener(adapterPosition)
                    }
                }
            }
        }

    }


}
