package com.common.yao.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The button back to the calling app, which screens show on their content after a link from it (`fromApp`). */
class BackShihuoImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
