/*
 * Binds a full-span list row that shows tool entries side by side, each inflated from its own
 * layout and added with equal weight to a horizontal LinearLayout. Every bind clears the row, pads
 * the tool list to four entries, sets per-id badges (unread dot, invite code, point dot) and wires
 * click actions. Most actions run through the optional checkPrivacy gate before navigating or
 * opening chat. The host decides the point dot for id 3 through onQueryPoint.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import app.login.oneclick.FullSpanAdapter
import com.common.base.chat.getUnreadCount
import app.guard.startChat
import com.common.base.utils.SPUtils
import com.common.base.view.GImageView
import com.common.yao.log.YaoLog
import com.common.yao.model.YaoKFModel
import com.talratra.module.user.R
import com.talratra.module.user.model.MoreToolsItemModel
import com.talratra.module.user.model.MoreToolsModel

/**
 * checkPrivacy receives the action to run, and only it decides whether and when that action runs.
 * When it is null, clicks on ids 1, 2, 3 and 5 do nothing.
 */
class MoreToolsVB(val context: Context, private val checkPrivacy: ((onPrivacy: () -> Unit) -> Unit)? = null) :
    FullSpanAdapter<MoreToolsModel, MoreToolsVB.ViewHolder>() {

    var onUpdatePoint: () -> Unit = {}
    /**
     * Called with a show callback first and a hide callback second. The default calls neither, so
     * the dot keeps the visibility it has in the inflated layout.
     */
    var onQueryPoint: (() -> Unit, () -> Unit) -> Unit = { _: () -> Unit, _: () -> Unit -> }

    /**
     * Opens an ARouter route, passing the bundle's entries along as extras.
     */
    fun navigate(path: String, bundle: Bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation()
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: MoreToolsModel
    ) {
        // Children are rebuilt on every bind, so clearing first stops a recycled holder from
        // stacking old tool views.
        holder.ll_tools.removeAllViews()
        val list = item.tools
        // 不足4项时填充空模型
        if (list != null && list.size < 4) {
            for (i in list.size until 4) {
                list.add(MoreToolsItemModel(0, "", "", "", "", null))
            }
        }
        list?.forEach { item ->
            val view = LayoutInflater.from(context).inflate(R.layout.user_item_tools, holder.ll_tools, false)
            view?.run {
                val iv = findViewById<GImageView>(R.id.iv_tools)
                iv.load(item.icon)
                val tv = findViewById<TextView>(R.id.tv_tools_name)
                tv.text = item.text
                when (item.id) {
                    1 -> { // 客服页面
                        findViewById<TextView>(R.id.tv_code).visibility = View.GONE
                        // The unread count is read only at bind time, so the dot changes only when
                        // the row is bound again.
                        if (getUnreadCount(context) > 0) {
                            findViewById<TextView>(R.id.tv_point).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tv_point).visibility = View.GONE
                        }
                    }
                    3 -> {
                        // The stored user_type defaults to 0, which falls to the else branch and
                        // hides both badges.
                        when (SPUtils.get("user_type", 0)) {
                            2 -> {
                                findViewById<TextView>(R.id.tv_point).visibility = View.GONE
                                // 邀请码
                                if (!TextUtils.isEmpty(item.invite_code)) {
                                    // The invite code is shown only for user_type 2 and only when
                                    // it is non-empty.
                                    findViewById<TextView>(R.id.tv_code).run {
                                        visibility = View.VISIBLE
                                        text = item.invite_code
                                    }
                                } else {
                                    findViewById<TextView>(R.id.tv_code).visibility = View.GONE
                                }
                            }
                            3 -> {
                                findViewById<TextView>(R.id.tv_code).visibility = View.GONE
                                // For user_type 3, the host's answer sets the point dot. The first
                                // lambda shows it and the second hides it.
                                onQueryPoint(
                                    {
                                        findViewById<TextView>(R.id.tv_point).visibility = View.VISIBLE
                                    },
                                    {
                                        findViewById<TextView>(R.id.tv_point).visibility = View.GONE
                                    }
                                )
                            }
                            else -> {
                                findViewById<TextView>(R.id.tv_code).visibility = View.GONE
                                findViewById<TextView>(R.id.tv_point).visibility = View.GONE
                            }
                        }
                    }
                    else -> { // 其他
                        findViewById<TextView>(R.id.tv_code).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_point).visibility = View.GONE
                    }
                }
                // 点击事件
                setOnClickListener {
                    when (item.id) {
                        1 -> { // 客服
                            // Once privacy passes, the unread dot is hidden right away, before the
                            // log is posted and chat opens with this tool's init_info.
                            checkPrivacy?.invoke {
                                findViewById<TextView>(R.id.tv_point).visibility = View.GONE
                                YaoLog.post("app://tools.example/my#{\"from\":\"my\",\"block\":\"kefu\"}")
                                context!!.startChat(
                                    YaoKFModel().apply {
                                        init_info = item.init_info
                                    }
                                )
                            }
                        }
                        2 -> { // 地址
                            checkPrivacy?.invoke {
                                YaoLog.post(YaoLog.get("app://tools.example/home/myIndex?ypm=myIndex.address"))
                                navigate("/home/myAddress", bundleOf("from" to "mine"))
                            }
                        }
                        3 -> {
                            checkPrivacy?.invoke {
                                navigate("/user/my_blueprint", bundleOf())
                            }
                        }
                        4 -> { // 网页
                            // This is the only action not gated by checkPrivacy. item.href is
                            // passed as the "url" extra exactly as it is.
                            ARouter.getInstance().build("/webview/yaoWeb").withString("url", item.href).navigation()
                        }
                        // Id 5 opens the same route as id 3, but without id 3's point badge logic.
                        5 -> {
                            checkPrivacy?.invoke {
                                navigate("/user/my_blueprint", bundleOf())
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            // Zero width with weight 1 splits the row evenly, so four entries each take a quarter
            // of its width.
            val param = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            holder.ll_tools.addView(view, param)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val root = inflater.inflate(R.layout.user_item_mine_tools, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The container is looked up once per holder and reused on every bind.
         */
        val ll_tools = itemView.findViewById<LinearLayout>(R.id.ll_tools)
    }
}
