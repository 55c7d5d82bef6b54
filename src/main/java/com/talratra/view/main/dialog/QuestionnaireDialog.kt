/*
 * Collects one questionnaire answer in a centred dialog: a list of fixed options bound by
 * QuestionnaireChooseVB, plus a free-text field. previousText and the text field are the two
 * sources of an answer, and initList redraws the list and relabels the submit button from them.
 * Typing non-blank text clears the list selection and shows the clear icon. Submit, reset and
 * clear each get their own listener class.
 */
package com.talratra.view.main.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.widget.dialog.CenterDialog
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.R
import com.talratra.view.main.viewbinder.QuestionnaireChooseVB

/**
 * The questionnaire: one answer, picked from the list or typed in; submit hands it to [onConfirm].
 * The submit button reads "提交" only once there is an answer; otherwise it asks for one.
 */
class QuestionnaireDialog : CenterDialog() {
    lateinit var etOther: EditText
    lateinit var iv_clear: View
    lateinit var tv_submit: TextView
    /** The answer picked from the list, "" while none is. */
    var previousText = ""
    var onConfirm: (String) -> Unit = QuestionnaireDialogOnConfirm1
    /**
     * Created on first use, which bindView triggers when it registers the binder; registering it
     * for String makes every options string use this binder.
     */
    val mViewBinder: QuestionnaireChooseVB by lazy { QuestionnaireDialogQuestionnaireChooseVB2(this).invoke() }
    private val adapter = MultiTypeAdapter()

    override fun getLayoutId() = R.layout.dialog_questionnaire

    override fun bindView(v: View) {
        etOther = v.findViewById(R.id.et_other)
        iv_clear = v.findViewById(R.id.iv_clear)
        tv_submit = v.findViewById(R.id.tv_submit)
        adapter.register(String::class.java, mViewBinder)
        v.findViewById<RecyclerView>(R.id.recycler).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@QuestionnaireDialog.adapter
        }
        tv_submit.setOnClickListener(QuestionnaireDialogSubmitListener(this))
        v.findViewById<View>(R.id.tv_reset).setOnClickListener(QuestionnaireDialogResetListener(this))
        iv_clear.setOnClickListener(QuestionnaireDialogClearListener(this))
        // Typing an answer of one's own clears the picked one.
        etOther.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Blank text returns at once, so emptying the field leaves the clear icon and the
                // submit label as they were.
                if (s.isNullOrBlank()) return
                iv_clear.visibility = View.VISIBLE
                mViewBinder.clearSelection()
                previousText = ""
                // Rebinds every row so that the cleared selection disappears, and relabels the
                // submit button.
                initList()
            }
        })
        // A tap outside the dialog does not close it.
        setOutsideCancelable(false)
        initList()
    }

    /** Shows the answers with the picked one marked, and whether there is an answer to submit. */
    fun initList() {
        // The options are read from the string array every time, so the list always shows all of
        // them in array order. The selection lives in the binder, not in the items.
        adapter.items = resources.getStringArray(R.array.main_questionnaire_options).toList()
        adapter.notifyDataSetChanged()
        // Example: with nothing picked and a field holding only spaces, the label is
        // main_questionnaire_choose; any picked option or any non-blank text gives
        // main_questionnaire_submit.
        tv_submit.setText(if (previousText.isNotEmpty() || etOther.text.isNotBlank()) R.string.main_questionnaire_submit else R.string.main_questionnaire_choose)
    }
}
