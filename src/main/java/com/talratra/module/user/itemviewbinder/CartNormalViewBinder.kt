/*
 * Binds shopping-cart item rows in a RecyclerView, drawing either an unavailable row (status "2")
 * with a reselect action or a normal row with price, quantity stepper and selection toggle.
 * Selection is tracked in two position lists, selectedpositions for normal rows and
 * reselectedpositions for status-2 rows, plus ypms, which holds YpmModel values parsed from the
 * href of tapped-on normal rows. The host reads these through the getters and empties them with
 * reset or clearSelections. Quantity changes go out through onNumChangeListener with a callback
 * that applies the change locally, and the canReduceAdd and canSelect flags block further taps
 * until something sets them true again, such as reset.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.GImageView
import com.common.yao.model.ShoppingCartModel
import com.common.yao.model.YpmModel
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.common.yao.view.widget.fonttextview.LightPriceView
import app.aspect.NoThrottle
import app.common.base.toast.ToastUtil
import app.common.util.dpToPx
import app.login.oneclick.FullSpanAdapter
import com.google.gson.Gson
import com.talratra.module.user.R

import java.net.URLDecoder

class CartNormalViewBinder(val context: Context) : FullSpanAdapter<ShoppingCartModel.CartItemModel, CartNormalViewBinder.ViewHolder>() {
    /**
     * Adapter positions of selected normal rows, added both when a selected model is bound and
     * when the user taps it on.
     */
    private var selectedpositions = arrayListOf<Int>()
    /**
     * Adapter positions of selected status-2 rows; public and mutable, and also handed out by
     * getReselectedPositions.
     */
    var reselectedpositions = arrayListOf<Int>()
    private var onSelectListener: () -> Unit = {}
    private var onreselectItem: () -> Unit = {}
    private var reselectListener: (Int, String) -> Unit = { _, _ -> }
    /**
     * Arguments are cart_id, "0" to reduce or "1" to add, a callback that applies the change to
     * the model and count text, and whether the row's position is in selectedpositions.
     */
    private var onNumChangeListener: (String, String, () -> Unit, Boolean) -> Unit = { _, _, _, _ -> }
    /**
     * Set false on each add or reduce tap; in this class only reset sets it true again, so the
     * stepper stays locked until the host re-enables it.
     */
    var canReduceAdd = true
    var canSelect = true
    /**
     * Filled only by taps on normal rows, so a row that is bound already selected has no entry
     * here until it is tapped off and on.
     */
    val ypms = mutableListOf<YpmModel>()
    /** Remarks of the rows, by position. */
    val remarks = HashMap<Int, String?>()
    /** The batch action the cart screen runs. */
    var actionHandler: () -> Unit = {}

    override fun onBindViewHolder(holder: ViewHolder, model: ShoppingCartModel.CartItemModel) {
        // The top divider is hidden when the previous item is a CartLineModel, and the check only
        // runs from position 2 up, so positions 0 and 1 always show it; for example, at position 3
        // with a CartLineModel at 2, the line is hidden.
        if (holder.adapterPosition - 1 > 0 && adapterItems[holder.adapterPosition - 1] is ShoppingCartModel.CartLineModel) {
            holder.line_top.visibility = View.GONE
        } else {
            holder.line_top.visibility = View.VISIBLE
        }
        // Status "2" draws the row as unavailable: price and stepper hidden, the disable block
        // with its reselect button shown.
        if (model.status == "2") {
            // Disabling view_select keeps any listener left from an earlier bind of this recycled
            // holder from firing.
            if (!model.canSelect) {
                holder.view_select.isEnabled = false
                holder.iv_select.setImageResource(R.mipmap.user_cart_disable)
            } else {
                if (model.is_selected) {
                    // Recording the position at bind makes getReselectedPositions match the model
                    // without a tap; unselected models are not removed here.
                    if (!reselectedpositions.contains(holder.adapterPosition)) {
                        reselectedpositions.add(holder.adapterPosition)
                    }
                    holder.iv_select.setImageResource(R.mipmap.user_cart_selected)
                } else {
                    holder.iv_select.setImageResource(R.mipmap.user_cart_unselected)
                }
                holder.view_select.isEnabled = true
                // Unlike normal rows, this toggle is not gated by canSelect and does not touch
                // ypms.
                holder.view_select.setOnClickListener @NoThrottle {
                    model.is_selected = !model.is_selected
                    if (model.is_selected) {
                        if (!reselectedpositions.contains(holder.adapterPosition)) {
                            reselectedpositions.add(holder.adapterPosition)
                        }
                        holder.iv_select.setImageResource(R.mipmap.user_cart_selected)
                    } else {
                        if (reselectedpositions.contains(holder.adapterPosition)) {
                            reselectedpositions.remove(holder.adapterPosition)
                        }
                        holder.iv_select.setImageResource(R.mipmap.user_cart_unselected)
                    }
                    onreselectItem()
                }
            }
            holder.tv_title.setTextColor(context.resources.getColor(R.color.color_bec1cf))
            holder.tv_color_size.visibility = View.GONE
            holder.ll_disable.visibility = View.VISIBLE
            holder.ll_price.visibility = View.GONE
            holder.ll_add_reduce.visibility = View.GONE
            // Sends the row position and the ypm parsed from href, or an empty string when href
            // has no usable '#' part.
            holder.tv_reselect.setOnClickListener {
                val ypm = parseYpm(model.href)?.ypm ?: ""
                reselectListener(holder.adapterPosition, ypm)
            }
            // A row tap routes through ARouter with href as the URI.
            holder.itemView.setOnClickListener { ARouter.getInstance().build(Uri.parse(model.href)).navigation() }
        } else {
            holder.tv_title.setTextColor(context.resources.getColor(R.color.color_1a1b1f))
            holder.tv_color_size.visibility = View.VISIBLE
            holder.tv_color_size.setTextColor(context.resources.getColor(R.color.color_8f919c))
            holder.ll_disable.visibility = View.GONE
            holder.ll_price.visibility = View.VISIBLE
            holder.ll_add_reduce.visibility = View.VISIBLE

            // Status "1" shows the stock notice; any other status that is not "2" hides it.
            if (model.status == "1") {
                holder.tv_stock.visibility = View.VISIBLE
            } else {
                holder.tv_stock.visibility = View.GONE
            }
            if (model.is_selected) {
                if (!selectedpositions.contains(holder.adapterPosition)) {
                    selectedpositions.add(holder.adapterPosition)
                }
                holder.iv_select.setImageResource(R.mipmap.user_cart_selected)
            } else {
                holder.iv_select.setImageResource(R.mipmap.user_cart_unselected)
            }
            // Reduce only goes out when number is above 1; at 1 a toast is shown instead. With
            // number "3", the listener gets "0" and, once it runs the callback, number becomes
            // "2". number.toInt() throws on non-numeric text.
            holder.tv_reduce.setOnClickListener @NoThrottle {
                if (canReduceAdd) {
                    if (model.number.toInt() > 1) {
                        canReduceAdd = false
                        // The model is only changed inside the callback, so the count updates only
                        // if the host calls it back.
                        onNumChangeListener(model.cart_id, "0", {
                            model.number = (model.number.toInt() - 1).toString()
                            holder.tv_num.text = model.number
                        }, selectedpositions.contains(holder.adapterPosition))
                    } else {
                        ToastUtil.show("只有一个不能再减少了")
                    }
                }
            }
            // No upper limit is checked here; with number "4", a confirmed add makes it "5".
            holder.tv_add.setOnClickListener @NoThrottle {
                if (canReduceAdd) {
                    canReduceAdd = false
                    onNumChangeListener(model.cart_id, "1", {
                        model.number = (model.number.toInt() + 1).toString()
                        holder.tv_num.text = model.number.toString()
                    }, selectedpositions.contains(holder.adapterPosition))
                }
            }

            holder.view_select.isEnabled = true
            // canSelect goes false before the toggle and stays false until reset or the host sets
            // it back, blocking every normal row's toggle meanwhile.
            holder.view_select.setOnClickListener @NoThrottle {
                if (canSelect) {
                    canSelect = false
                    model.is_selected = !model.is_selected
                    // Parsed fresh on each tap; ypms.remove matches by equals, so it removes the
                    // earlier entry only if YpmModel's equals compares contents.
                    val ypms = parseYpm(model.href)
                    if (model.is_selected) {
                        // The ypm is added only when the position is newly added, so one tap adds
                        // at most one entry.
                        if (!selectedpositions.contains(holder.adapterPosition)) {
                            selectedpositions.add(holder.adapterPosition)
                            ypms?.let {
                                this.ypms.add(it)
                            }
                        }
                    } else {
                        if (selectedpositions.contains(holder.adapterPosition)) {
                            selectedpositions.remove(holder.adapterPosition)
                            ypms?.let {
                                this.ypms.remove(it)
                            }
                        }
                    }
                    onSelectListener()
                }
            }
            holder.itemView.setOnClickListener { ARouter.getInstance().build(Uri.parse(model.href)).navigation() }
        }
        // Image, texts and count are set the same way for both row kinds.
        GImageView.loadImage(holder.iv_cart, model.img)

        holder.tv_color_size.text = model.attr
        holder.tv_title.text = model.title
        // The "¥" sign alone is sized to 12dp: with price "59.00", the text is "¥59.00" and the
        // span covers index 0 to 1.
        val string = SpannableString("¥" + model.price)
        string.setSpan(AbsoluteSizeSpan(dpToPx(12)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        holder.tv_price.text = string
        holder.tv_shop_id.text = "商家ID " + model.supplier_name
        holder.tv_num.text = model.number
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.user_item_cart_normal, group, false)
        return ViewHolder(view)
    }

    /**
     * Looks up each row view once per holder, so binds reuse the same references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_select = itemView.findViewById<ImageView>(R.id.iv_select)
        val view_select = itemView.findViewById<View>(R.id.view_select)
        val iv_cart = itemView.findViewById<GImageView>(R.id.iv_cart)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val tv_color_size = itemView.findViewById<TextView>(R.id.tv_color_size)
        val tv_reduce = itemView.findViewById<TextView>(R.id.tv_reduce)
        val tv_num = itemView.findViewById<LightPriceView>(R.id.tv_num)
        val tv_add = itemView.findViewById<TextView>(R.id.tv_add)
        val tv_price = itemView.findViewById<BoldPriceView>(R.id.tv_price)
        val tv_shop_id = itemView.findViewById<TextView>(R.id.tv_shop_id)
        val ll_disable = itemView.findViewById<LinearLayout>(R.id.ll_disable)
        val ll_price = itemView.findViewById<ConstraintLayout>(R.id.ll_price)
        val tv_reselect = itemView.findViewById<TextView>(R.id.tv_reselect)
        val ll_add_reduce = itemView.findViewById<LinearLayout>(R.id.ll_add_reduce)
        val tv_stock = itemView.findViewById<TextView>(R.id.tv_stock)
        val line_top = itemView.findViewById<View>(R.id.line_top)
    }

    /**
     * Empties the selection state and unlocks both stepper and selection taps.
     */
    fun reset() {
        clearSelections()
        canReduceAdd = true
        canSelect = true
    }

    /**
     * Models keep their is_selected flags, so rebinding selected rows puts their positions back
     * into the lists.
     */
    fun clearSelections() {
        reselectedpositions.clear()
        selectedpositions.clear()
        ypms.clear()
    }

    /**
     * Returns the same list object the adapter changes, not a copy.
     */
    fun getSelectedPositions(): ArrayList<Int> {
        return selectedpositions
    }

    /**
     * Returns the same list object as the public reselectedpositions field.
     */
    fun getReselectedPositions(): ArrayList<Int> {
        return reselectedpositions
    }

    fun setOnSelectListener(listener: () -> Unit) {
        onSelectListener = listener
    }

    fun setOnReselectItemListener(listener: () -> Unit) {
        onreselectItem = listener
    }

    fun setReselectListener(listener: (Int, String) -> Unit) {
        reselectListener = listener
    }

    fun setOnNumChangeListener(listener: (String, String, () -> Unit, Boolean) -> Unit) {
        onNumChangeListener = listener
    }

    // The part after '#' holds URL-encoded JSON of a YpmModel
    private fun parseYpm(url: String?): YpmModel? {
        // For "a#b#c", split gives "b", the part between the first and second '#'; a URL ending in
        // '#' leaves an empty part and returns null. Gson throws on text that is not valid JSON.
        if (url.isNullOrEmpty() || !url.contains("#")) return null
        val paramsStr = url.split("#")[1]
        if (paramsStr.isNullOrEmpty()) return null
        val decodeStr = URLDecoder.decode(paramsStr, "UTF-8")
        return Gson().fromJson(decodeStr, YpmModel::class.java)
    }
}
