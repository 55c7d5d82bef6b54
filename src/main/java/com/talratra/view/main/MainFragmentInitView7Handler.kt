package com.talratra.view.main

import android.view.View

class MainFragmentInitView7Handler(fragment: MainFragment) : View.OnClickListener {

    val fragment: MainFragment = fragment

    override fun onClick(view: View?) {
        // The clicked view is ignored; checkLogin receives the message-center action and the popup
        // reload.
        fragment.mLastCategoryKey.checkLogin(MainFragmentInitView71(), MainFragmentInitView72(this))
    }

}
