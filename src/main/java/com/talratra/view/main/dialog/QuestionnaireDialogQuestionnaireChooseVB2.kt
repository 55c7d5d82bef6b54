/*
 * Builds the choice view binder for the dialog and wires its choose events to a callback that
 * writes back into the dialog. When an option is picked, the callback stores it, rebuilds the list
 * and drops any typed text, so the submit listener falls back to the picked option.
 */
package com.talratra.view.main.dialog

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.view.main.viewbinder.QuestionnaireChooseVB
import com.common.base.utils.hideKeyboard

class QuestionnaireDialogQuestionnaireChooseVB2(@JvmField val dialog: QuestionnaireDialog) : Function0<QuestionnaireChooseVB> {

    override fun invoke(): QuestionnaireChooseVB {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11636, arrayOf<Class<*>>(), QuestionnaireChooseVB::class.java)
        if (result.isSupported) {
            // A patched call returns the patch's binder instead of building one here.
            return result.result as QuestionnaireChooseVB
        }
        // The dialog's context must be non-null here, or the !! throws.
        val obj = QuestionnaireChooseVB(dialog.context!!)
        obj.setOnChooseListener(QuestionnaireChooseCallback(this))

        return obj
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

class QuestionnaireChooseCallback(@JvmField val factory: QuestionnaireDialogQuestionnaireChooseVB2) : Function1<String, Unit> {

    override fun invoke(text: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 11637, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // This is stored first because the submit listener uses previousText whenever etOther is
        // blank, which the next lines guarantee.
        factory.dialog.previousText = text
        factory.dialog.initList()

        factory.dialog.etOther.setText("")
        factory.dialog.iv_clear.visibility = View.GONE

        // The keyboard is hidden from etOther because the input there has just been discarded.
        factory.dialog.etOther.hideKeyboard()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
