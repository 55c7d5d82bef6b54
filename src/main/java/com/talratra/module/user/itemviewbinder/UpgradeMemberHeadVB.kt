/*
 * Renders the header row of a member upgrade list: the toolbar, the user's avatar and name, and
 * three privilege slots. The data flows from a UserPrivilegeInfo item into the views that
 * ViewHolder looks up. Three clicks are wired up: back, upgrade and detail. Each click goes
 * through AspectManager's aroundClick with an AspectJ join point, and only then reaches one of
 * three callback properties. The screen that owns the binder assigns those callbacks; they default
 * to doing nothing.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.common.base.view.GImageView
import com.talratra.module.user.R
import com.talratra.module.user.model.UserPrivilegeInfo
import com.common.base.util.ClipboardHelper
import com.drakeet.multitype.ItemViewBinder
import app.aspect.AspectManager
import app.ui.bindactions.UpgradeMemberHeadVBAAction
import app.ui.bindactions.UpgradeMemberHeadVBBAction
import app.ui.bindactions.UpgradeMemberHeadVBCAction
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The context is held only so Glide can load the avatar during binding.
 */
class UpgradeMemberHeadVB(val context: Context) :
    ItemViewBinder<UserPrivilegeInfo, UpgradeMemberHeadVB.ViewHolder>() {

    /**
     * Each view is looked up once, when the holder is created, and reused every time the holder is
     * rebound.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_avatar = itemView.findViewById<GImageView>(R.id.iv_avatar)
        val tv_name = itemView.findViewById<TextView>(R.id.tv_name)
        val toolbar = itemView.findViewById<Toolbar>(R.id.toolbar)
        val toolbarTitle = itemView.findViewById<TextView>(R.id.toolbarTitle)
        val tv_detail = itemView.findViewById<TextView>(R.id.tv_detail)

        val tv_upgrade = itemView.findViewById<TextView>(R.id.tv_upgrade)

        val iv_share = itemView.findViewById<GImageView>(R.id.iv_share)
        val tv_share = itemView.findViewById<TextView>(R.id.tv_share)
        val tv_earn_most = itemView.findViewById<TextView>(R.id.tv_earn_most)

        val iv_cash_back = itemView.findViewById<GImageView>(R.id.iv_cash_back)
        val tv_cash_back = itemView.findViewById<TextView>(R.id.tv_cash_back)
        val tv_cash_most = itemView.findViewById<TextView>(R.id.tv_cash_most)

        val iv_reward = itemView.findViewById<GImageView>(R.id.iv_reward)
        val tv_reward = itemView.findViewById<TextView>(R.id.tv_reward)
        val tv_reward_most = itemView.findViewById<TextView>(R.id.tv_reward_most)

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The attach flag is false because RecyclerView attaches the row itself; attaching it here
        // would add it to the parent twice.
        return ViewHolder(inflater.inflate(R.layout.user_item_upgrade_head, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UserPrivilegeInfo) {
        holder.toolbar.setNavigationIcon(R.mipmap.base_icon_back_white)
        holder.toolbar.setNavigationOnClickListener(BackClickListener(this))
        // The cast throws if the toolbar's parent does not give it margin layout params. The top
        // margin is set from ClipboardHelper.instance.statusBarHeight().
        val params = holder.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ClipboardHelper.instance.statusBarHeight()
        holder.toolbarTitle.text = "会员权益"
        // A null user or an empty avatar string falls back to the bundled drawable, so the image
        // view is never left unloaded. Either image is cropped to a circle.
        Glide.with(context)
            .load(if (!TextUtils.isEmpty(item.user?.avatar)) item.user!!.avatar else R.mipmap.yao_avatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(holder.iv_avatar)
        // A null user sets null text, which leaves the name empty.
        holder.tv_name.text = item.user?.name

        item.apply {
            // Index 0 fills the share slot, 1 the cash back slot and 2 the reward slot. Entries
            // past the third are ignored. With a null list or fewer than three entries, the slots
            // keep whatever they held before.
            if (privileges != null && privileges!!.size >= 3) {
                holder.iv_share.loadImage(privileges!![0].logo)
                holder.tv_share.text = privileges!![0].t
                holder.tv_earn_most.text = privileges!![0].c

                holder.iv_cash_back.loadImage(privileges!![1].logo)
                holder.tv_cash_back.text = privileges!![1].t
                holder.tv_cash_most.text = privileges!![1].c

                holder.iv_reward.loadImage(privileges!![2].logo)
                holder.tv_reward.text = privileges!![2].t
                holder.tv_reward_most.text = privileges!![2].c
            }
        }


        // New listeners are made on every bind, and each keeps a reference to this binder. They
        // read the callback property when the click happens, so reassigning a callback after
        // binding still takes effect.
        holder.tv_upgrade.setOnClickListener(UpgradeClickListener(this))
        holder.tv_detail.setOnClickListener(DetailClickListener(this))
    }

    /**
     * These are no-ops until the owner assigns them.
     */
    var onUpgradeListener: () -> Unit = {}
    var showDetailDialog: () -> Unit = {}
    var onBackClick: () -> Unit = {}

    /** The back arrow; its click runs through the click aspect into [onBackClick]. */
    class BackClickListener(val binder: UpgradeMemberHeadVB) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The callback is reached only through aroundClick. Whether and when onClickAroundBody
            // runs is therefore up to that aspect. The action carries the listener, the view and a
            // join point built from PART.
            AspectManager.aspectOf().aroundClick(UpgradeMemberHeadVBAAction(arrayOf(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * The static part is built once per listener class and shared by every click.
             */
            private val PART = clickPart(BackClickListener::class.java, 1)

            @JvmStatic
            fun onClickAroundBody(listener: BackClickListener?, v: View?, joinPoint: JoinPoint?) {
                // Safe calls mean a null listener does nothing.
                listener?.binder?.onBackClick?.invoke()
            }
        }
    }

    /** The upgrade button; its click runs through the click aspect into [onUpgradeListener]. */
    class UpgradeClickListener(val binder: UpgradeMemberHeadVB) : View.OnClickListener {
        override fun onClick(v: View?) {
            AspectManager.aspectOf().aroundClick(UpgradeMemberHeadVBBAction(arrayOf(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val PART = clickPart(UpgradeClickListener::class.java, 2)

            @JvmStatic
            fun onClickAroundBody(listener: UpgradeClickListener?, v: View?, joinPoint: JoinPoint?) {
                listener?.binder?.onUpgradeListener?.invoke()
            }
        }
    }

    /** The privilege details link; its click runs through the click aspect into [showDetailDialog]. */
    class DetailClickListener(val binder: UpgradeMemberHeadVB) : View.OnClickListener {
        override fun onClick(v: View?) {
            AspectManager.aspectOf().aroundClick(UpgradeMemberHeadVBCAction(arrayOf(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val PART = clickPart(DetailClickListener::class.java, 3)

            @JvmStatic
            fun onClickAroundBody(listener: DetailClickListener?, v: View?, joinPoint: JoinPoint?) {
                listener?.binder?.showDetailDialog?.invoke()
            }
        }
    }

}

/** The join point of a click lambda of the header's onBindViewHolder. */
private fun clickPart(cls: Class<*>, lambda: Int): JoinPoint.StaticPart = Factory("UpgradeMemberHeadVB.kt", cls).let {
    // The lambda number picks the suffix of the declaring type name, so each of the three
    // listeners is described as a distinct onClick(View) execution.
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.itemviewbinder.UpgradeMemberHeadVB\$onBindViewHolder\$$lambda", "android.view.View", "it", "", "void"), 0)
}
