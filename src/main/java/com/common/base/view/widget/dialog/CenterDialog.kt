package com.common.base.view.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog laid out from [getLayoutId], shown in the middle of the screen; [bindView] fills its view.
 */
abstract class CenterDialog : BaseDialog() {

    protected var width = 0
    private var outsideCancelable = true

    abstract fun getLayoutId(): Int

    open fun bindView(v: View) {}

    /** The dialog's width in pixels; [init] sets it. */
    open fun getDialogWidth(): Int = width

    open fun getDialogHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    /** Where on the screen the dialog stands. */
    protected open val gravity = Gravity.CENTER

    /** Sets the dialog's width in pixels. */
    fun init(width: Int) {
        this.width = width
    }

    /** Whether a tap outside the dialog closes it. */
    fun setOutsideCancelable(cancelable: Boolean) {
        outsideCancelable = cancelable
    }

    fun setCancelableOutside(cancelable: Boolean) = setOutsideCancelable(cancelable)

    fun setCancelOutside(cancelable: Boolean) = setOutsideCancelable(cancelable)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false).also { bindView(it) }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(outsideCancelable)
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(gravity)
            val w = getDialogWidth()
            decorView.setPadding(0, 0, 0, 0)
            setLayout(if (w != 0) w else WindowManager.LayoutParams.WRAP_CONTENT, getDialogHeight())
        }
    }

    fun show(manager: FragmentManager) = show(manager, javaClass.simpleName)

    fun showDialog(manager: FragmentManager) = show(manager)
}
