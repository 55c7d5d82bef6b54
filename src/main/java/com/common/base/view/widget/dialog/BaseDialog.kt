/*
 * Shows the dialog without calling DialogFragment.show: it sets the base class's private shown
 * flags by reflection, removes an already added instance, then adds itself in a transaction
 * committed with commitAllowingStateLoss, which does not throw once the host state has been saved.
 */
package com.common.base.view.widget.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

open class BaseDialog : DialogFragment() {



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setOnCancelListener(null)
    }


    override fun show(manager: FragmentManager, tag: String?) {
        var clz = Class.forName("androidx.fragment.app.DialogFragment")
        var f = clz.getDeclaredField("mDismissed")
        //不设置的话，取不到字段的属性值
        f.isAccessible = true
        f.setBoolean(this, false)
        f = clz.getDeclaredField("mShownByMe")
        f.isAccessible = true
        f.setBoolean(this, true)

        var ft: FragmentTransaction = manager.beginTransaction()
        //            先移除上一个实例，再重新加入manager
        if (isAdded) {
            // The removal runs in its own transaction, committed before ft adds this instance
            // again under tag.
            manager.beginTransaction().remove(this).commit()
        }
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}
