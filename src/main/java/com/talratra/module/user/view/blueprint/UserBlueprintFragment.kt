/*
 * Shows one user's blueprint from the model passed in its arguments. initView reads the model and
 * the starting picture, then builds the top pager, the user block and the thumbnail row. The
 * picture pager and the thumbnails share currentIndex: a page change stores it through selectIndex
 * and updatePicture, updates the page counter, and refreshPage marks the matching thumbnail. The
 * text starts collapsed to two lines inside a 120dp block; a tap on it expands both.
 */
package com.talratra.module.user.view.blueprint

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.common.base.view.GImageView
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoFragment
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.talratra.module.user.R
import com.talratra.module.user.model.SingleUserBluePrintModel
import app.common.util.dpToPxInt

/**
 * One user's blueprint: a pager of its pictures with a row of thumbnails to switch them, the
 * user and the text (two lines, expanded by a tap on it), and a tap on a picture previews it.
 */
class UserBlueprintFragment : YaoFragment<YaoEmptyViewModel>() {
    lateinit var detail: SingleUserBluePrintModel
    var currentIndex = 0

    override fun getLayoutId() = R.layout.user_fragment_user_blueprint

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(YaoEmptyViewModel::class.java)

    override fun isLoading() = false

    override fun initView() {
        // The arguments must hold "detail", as newInstance puts it there; otherwise the assertion
        // or the cast throws.
        detail = arguments!!.getSerializable("detail") as SingleUserBluePrintModel
        // Starts at the picture last shown, which updatePicture keeps in detail.
        currentIndex = detail.blueprintIndex
        initTop()
        initUserInfo()
        initBottom()
    }

    private fun initTop() {
        `_$_findCachedViewById`(R.id.iv_back)!!.setOnClickListener(BackClickListener(this))
        val pager = `_$_findCachedViewById`(R.id.vp_pic) as ViewPager
        pager.adapter = SinglePicPagerAdapter(this, detail.img ?: emptyList())
        // currentItem is set before the listener is added, so the starting position does not
        // trigger it.
        pager.currentItem = currentIndex
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // selectIndex must run first, because refreshPage reads currentIndex.
                selectIndex(position)
                updatePicture(this@UserBlueprintFragment, position)
                (`_$_findCachedViewById`(R.id.tv_page) as TextView).text = "${position + 1}/${detail.img?.size ?: 0}"
                refreshPage(this@UserBlueprintFragment)
            }
        })
        (`_$_findCachedViewById`(R.id.tv_page) as TextView).text = "${currentIndex + 1}/${detail.img?.size ?: 0}"
    }

    private fun initUserInfo() {
        (`_$_findCachedViewById`(R.id.iv_avatar) as GImageView).loadImage(detail.avatar)
        (`_$_findCachedViewById`(R.id.tv_name) as TextView).text = detail.username
        // The same builder is given both to the text view and to ExpandInfoClickListener.
        val builder = SpannableStringBuilder(detail.comments)
        val desc = `_$_findCachedViewById`(R.id.tv_desc) as TextView
        // The text starts collapsed to two lines, with cl_userInfo fixed at 120dp further down.
        desc.maxLines = 2
        desc.text = builder
        // A tap on the text lifts the line limit, shows tv_retract and lets cl_userInfo wrap its
        // content; requestLayout applies the new height.
        desc.setOnClickListener {
            desc.maxLines = Int.MAX_VALUE
            `_$_findCachedViewById`(R.id.tv_retract)!!.visibility = View.VISIBLE
            (`_$_findCachedViewById`(R.id.cl_userInfo) as ConstraintLayout).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            `_$_findCachedViewById`(R.id.cl_userInfo)!!.requestLayout()
        }
        `_$_findCachedViewById`(R.id.tv_retract)!!.setOnClickListener(ExpandInfoClickListener(this, builder))
        (`_$_findCachedViewById`(R.id.cl_userInfo) as ConstraintLayout).layoutParams.height = dpToPxInt(120)
    }

    private fun initBottom() {
        // One 48dp thumbnail per picture, with a 6dp gap after each; at density 3 that is 144 px
        // apart by 18 px.
        val row = `_$_findCachedViewById`(R.id.ll_pics) as LinearLayout
        detail.img?.forEachIndexed { index, url ->
            row.addView(GImageView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(dpToPxInt(48), dpToPxInt(48)).apply { rightMargin = dpToPxInt(6) }
                loadImage(url)
                setOnClickListener(PageSwitchClickListener(this@UserBlueprintFragment, index, index, url))
            })
        }
        // Marks the starting thumbnail, because currentIndex was set before the row was built.
        refreshPage(this)
    }

    /**
     * Only records the index; the thumbnails change on the next refreshPage.
     */
    fun selectIndex(index: Int) {
        currentIndex = index
    }

    companion object {
        fun newInstance(detail: SingleUserBluePrintModel) = UserBlueprintFragment().apply {
            arguments = Bundle().apply { putSerializable("detail", detail) }
        }

        /** The picture shown is remembered as the user's blueprint index. */
        fun updatePicture(fragment: UserBlueprintFragment, position: Int) {
            // Kept in detail, so initView starts from this picture whenever the same model is read
            // again.
            fragment.detail.blueprintIndex = position
        }

        /** Marks the thumbnail of the picture shown. */
        fun refreshPage(fragment: UserBlueprintFragment) {
            val row = fragment.`_$_findCachedViewById`(R.id.ll_pics) as LinearLayout
            for (i in 0 until row.childCount) {
                // The shown thumbnail is selected and fully opaque; the others are half
                // transparent.
                row.getChildAt(i).isSelected = i == fragment.currentIndex
                row.getChildAt(i).alpha = if (i == fragment.currentIndex) 1f else 0.5f
            }
        }
    }

    /** The pictures of the blueprint, each previewed by a tap. */
    class SinglePicPagerAdapter(val fragment: UserBlueprintFragment, val pages: List<String>) : PagerAdapter() {
        override fun getCount() = pages.size

        /**
         * instantiateItem returns the view itself, so an identity check is enough.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = GImageView(container.context).apply {
                loadImage(pages[position])
                // Each picture's listener gets the adapter and its position.
                setOnClickListener(PreviewClickListener(this@SinglePicPagerAdapter, position))
            }
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // Removes the view returned by instantiateItem; pages are not reused.
            container.removeView(item as View)
        }
    }
}
