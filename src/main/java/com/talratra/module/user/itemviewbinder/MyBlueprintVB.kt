/*
 * Binds each MyBluePrintItemModel into a square grid cell of a multitype RecyclerView list.
 * onCreateViewHolder inflates the item layout, and onBindViewHolder passes the item to
 * ViewHolder.bind, which sizes the cell, fills its texts and review overlay, and sets a click
 * handler. The cell size is computed once per binder and shared by every holder it creates. A
 * click opens one of two ARouter pages, chosen by the item's status.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.utils.SPUtils
import app.base.view.util.DisplayHelper
import app.common.util.isNotNullAndEmpty
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R
import com.talratra.module.user.model.MyBluePrintItemModel
import com.talratra.module.user.model.SingleUserBluePrintModel
import com.talratra.module.user.model.UserBluePrintModel

import kotlinx.android.synthetic.main.user_item_my_blueprint.view.*

class MyBlueprintVB : ItemViewBinder<MyBluePrintItemModel, MyBlueprintVB.ViewHolder>() {
    // Side length in pixels of the square image and overlay. For example, a 1080px-wide screen
    // where 40dp is 120px gives (1080 - 120) / 2 = 480.
    private val itemWidth: Int

    init {
        // Two items per row: half of the screen width minus 40dp
        itemWidth = (DisplayHelper.screenSize()[0] - DisplayHelper.dp2px(40)) / 2
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: MyBluePrintItemModel) {
            itemView.run {
                iv_goods.run {
                    // Both sides are set on the existing layoutParams, which exist because the
                    // view was inflated against its parent.
                    layoutParams.width = itemWidth
                    layoutParams.height = itemWidth

                    // Only the first image is shown. With a null or empty list, no image load is
                    // started.
                    if (item.img.isNotNullAndEmpty()) {
                        setImageUrl(item.img!![0])
                    }
                }
                // The overlay takes the image's height so it covers the square image.
                fl_verify.layoutParams.height = itemWidth


                tv_commnet.text = item.comments

                iv_info.setImageUrl(item.goods_img)
                tv_info.text = item.goods_title

                // Statuses "0" and "2" each show the overlay with their own label and top icon.
                // Any other value, including "1" or null, hides the overlay.
                when (item.status) {
                    "0" -> {
                        fl_verify.visibility = View.VISIBLE
                        tv_verify.text = "审核中"
                        tv_verify.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.yao_ic_blueprint_verifying, 0, 0)
                    }
                    "2" -> {
                        fl_verify.visibility = View.VISIBLE
                        tv_verify.text = "审核不通过"
                        tv_verify.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.yao_ic_blueprint_verify_fail, 0, 0)
                    }
                    else -> {
                        fl_verify.visibility = View.GONE
                    }
                }

                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(it: View) {
                        // Status "1" wraps this single item as a one-entry UserBluePrintModel. The
                        // nickname and avatar come from SPUtils, defaulting to an empty string.
                        if (item.status == "1") {
                            ARouter.getInstance().build("/user/user_blueprint").withSerializable("blueprint", UserBluePrintModel().apply { userInfos = arrayListOf(SingleUserBluePrintModel(item.comments_id, SPUtils.get("user_nickname", ""), SPUtils.get("user_avatar", ""), item.comments, 0, item.img)) }).navigation()
                        } else {
                            // Every other status opens the send page with all of the item's fields
                            // as extras, including rule and fail_reason.
                            ARouter.getInstance().build("/user/send_blueprint")

                                    .withString("blueprint_rule", item.rule)
                                    .withStringArrayList("blueprint_uris", item.img)
                                    .withString("comments", item.comments)
                                    .withString("comments_id", item.comments_id)


                                    .withString("score", item.score)
                                    .withString("status", item.status)
                                    .withString("goods_title", item.goods_title)
                                    .withString("goods_img", item.goods_img)
                                    .withString("blueprint_fail_reason", item.fail_reason)

                                    .navigation()
                        }
                    }
                })
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MyBluePrintItemModel) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Passing false lets RecyclerView attach the view itself, while the parent still supplies
        // the layoutParams that bind resizes.
        return ViewHolder(inflater.inflate(R.layout.user_item_my_blueprint, parent, false))
    }
}
