/*
 * Test screen whose three buttons open album and recycler screens, and which shows results posted
 * back over LiveEventBus. Crop results arrive on "crop_success" as a String, and multi-choice
 * results arrive on "take_album" as a list. Both subscriptions use this activity as lifecycle
 * owner.
 */
package com.common.yao.view.test

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.R
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

class AlbumTestActivity: YaoActivity<YaoEmptyViewModel>() {
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.yao_activity_album_test

    override fun initView() {
        findViewById<TextView>(R.id.tv_crop).setOnClickListener(CropAlbumClickListener)
        findViewById<TextView>(R.id.tv_mutilple).setOnClickListener(MultiChooseAlbumClickListener)
        // The first two listeners are shared singleton objects; the third is created with this
        // activity because it starts the next screen from it.
        findViewById<TextView>(R.id.tv_big).setOnClickListener(RecyclerTestClickListener(this))

        LiveEventBus.get("crop_success", String::class.java).observe(this, Observer {
            findViewById<TextView>(R.id.tv_crop_info).text = it
        })

        LiveEventBus.get("take_album", List::class.java).observe(this, Observer {
            val stringBuilder = StringBuilder()
            // Each element is followed by a newline, so a list ["a","b"] is shown as "a\nb\n".
            it.forEach { stringBuilder.append(it).append("\n") }
            findViewById<TextView>(R.id.tv_mutilple_info).text = stringBuilder
        })
    }
}
