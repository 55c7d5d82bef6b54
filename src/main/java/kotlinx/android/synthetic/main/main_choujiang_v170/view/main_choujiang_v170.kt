package kotlinx.android.synthetic.main.main_choujiang_v170.view

import android.view.View
import android.widget.LinearLayout
import com.talratra.R

/** Views of layout main_choujiang_v170, looked up by id. */

val View.ll_draw: LinearLayout get() = findViewById(R.id.ll_draw)
