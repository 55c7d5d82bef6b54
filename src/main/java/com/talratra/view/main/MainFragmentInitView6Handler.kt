package com.talratra.view.main

import android.view.View

class MainFragmentInitView6Handler(fragment: MainFragment) : View.OnClickListener {

    val fragment: MainFragment = fragment

    override fun onClick(view: View?) {
        // The clicked view is ignored; checkLogin receives the cart action and the popup reload.
        fragment.mLastCategoryKey.checkLogin(MainFragmentInitView61(), MainFragmentInitView62(this))
    }

}
