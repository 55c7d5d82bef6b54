/*
 * Binds an OrderIdCardModel row to an editable ID card field in a multitype RecyclerView list. On
 * each bind, any watcher left from an earlier bind is detached before the model's id_card is
 * written into the field. A focus listener and a fresh watcher are then attached, and the watcher
 * is stored on the holder. The firstFoucs flag lives on the binder, so it is shared by every row
 * it binds: only the first focus gain clears the field.
 */
package com.talratra.module.user.itemviewbinder

import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.talratra.module.user.R
import com.talratra.module.user.model.OrderIdCardModel

import com.drakeet.multitype.ItemViewBinder

class ComfirmIdCardVB() : ItemViewBinder<OrderIdCardModel, ComfirmIdCardVB.ComfirmIdCardVH>() {
    /**
     * Does nothing by default, so edits are not reported until setOnIdCardFinish is called.
     */
    private var onIdCardFinish: (String) -> Unit =
            { Unit }

    /**
     * Once set to false, no row clears on focus again unless setFirstFoucs(true) resets it.
     */
    private var firstFoucs = true

    override fun onBindViewHolder(
        holder: ComfirmIdCardVH,
        item: OrderIdCardModel
    ) {
        with(holder) {
            val text = getEtCard()
            if (text != null) {
                // A recycled holder still carries the previous item's watcher, and setText would
                // fire it with this item's id.
                watcher?.let { text.removeTextChangedListener(it) }
                // No watcher is attached at this point, so prefilling neither reports to the
                // callback nor changes the typeface.
                text.setText(item.id_card)

                text.onFocusChangeListener = FocusClearListener(text, this@ComfirmIdCardVB, item)
                val idCardTextWatcher = IdCardTextWatcher(text, this@ComfirmIdCardVB, item)
                text.addTextChangedListener(idCardTextWatcher)
                // Kept so the next bind of this holder can detach it; otherwise watchers would
                // pile up.
                watcher = idCardTextWatcher
            }
        }
    }

    fun getOnIdCardFinish(): (String) -> Unit {
        return onIdCardFinish
    }

    fun setOnIdCardFinish(onIdCardFinish: (String) -> Unit) {
        this.onIdCardFinish = onIdCardFinish
    }

    fun getFirstFoucs(): Boolean {
        return firstFoucs
    }

    fun setFirstFoucs(firstFoucs: Boolean) {
        this.firstFoucs = firstFoucs
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ComfirmIdCardVH {
        return ComfirmIdCardVH(
            inflater.inflate(
                R.layout.user_comfirm_id_card,
                parent,
                false
            )
        )
    }

    inner class ComfirmIdCardVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val etCard = itemView.findViewById<EditText>(R.id.et_card)
        var watcher: TextWatcher? = null

        fun getEtCard(): EditText? {
            return etCard
        }

    }

    class FocusClearListener(
        val text: EditText,
        val vb: ComfirmIdCardVB,
        val model: OrderIdCardModel
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (vb.getFirstFoucs() && hasFocus) {
                vb.setFirstFoucs(false)
                // This clears the field, so afterTextChanged sees empty text, resets the typeface
                // and skips the callback.
                text.setText(null)
            }
        }
    }


    class IdCardTextWatcher(
        val text: EditText,
        val vb: ComfirmIdCardVB,
        val model: OrderIdCardModel
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Treats both null and "" as empty.
            if (!TextUtils.isEmpty(s?.toString())) {
                text.typeface = Typeface.DEFAULT_BOLD
                // Fires on every non-empty change, so partial input like "1" is reported too.
                vb.getOnIdCardFinish().invoke("$s")
            } else {
                text.typeface = Typeface.DEFAULT
            }
        }

    }
}
