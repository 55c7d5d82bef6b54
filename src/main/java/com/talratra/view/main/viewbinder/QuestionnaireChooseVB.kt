/*
 * Draws each option string as a TextView row and tracks one chosen option in chosen. A tap stores
 * the option and calls onChoose. The colours change only when a row is bound again, so the list's
 * owner must refresh it.
 */
package com.talratra.view.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.R

/** An answer of the questionnaire; tapping it picks it (one at a time). */
class QuestionnaireChooseVB(private val context: Context) : ItemViewBinder<String, QuestionnaireChooseVB.ViewHolder>() {
    /**
     * Compared by string equality, so two equal option strings would both show as picked.
     */
    private var chosen: String? = null
    private var onChoose: (String) -> Unit = {}

    fun setOnChooseListener(listener: (String) -> Unit) {
        onChoose = listener
    }

    fun clearSelection() {
        // Takes effect on the next rebind; no views are redrawn here.
        chosen = null
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.item_questionnaire_choose, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        val view = holder.itemView as TextView
        val picked = item == chosen
        view.text = item
        // Picked rows get color_ff5a2f with color_ffffff text; all other rows get color_f6f7f9
        // with color_1a1b1f.
        view.setBackgroundColor(ContextCompat.getColor(context, if (picked) R.color.color_ff5a2f else R.color.color_f6f7f9))
        view.setTextColor(ContextCompat.getColor(context, if (picked) R.color.color_ffffff else R.color.color_1a1b1f))
        view.setOnClickListener {
            chosen = item
            onChoose(item)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
