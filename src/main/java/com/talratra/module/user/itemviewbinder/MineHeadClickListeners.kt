/*
 * Click listeners for the mine tab's head: settings, message center, coupons, favorites, history
 * and login. Each is built with the binder and the head model, and it forwards its click, with a
 * fresh join point, to AspectManager's aroundClick. Its static handler then does the work. A
 * handler returns at once on a null listener. When the binder's checkPrivacy is null, no handler
 * acts at all. Navigation goes through ARouter directly, through the binder's navigateTo, or
 * through LinkRouter for server hrefs.
 */
package com.talratra.module.user.itemviewbinder

import android.view.View
import app.aspect.AspectManager
import app.guard.LinkRouter
import app.ui.bindactions.MineHeadLambda1BindCall
import app.ui.bindactions.MineHeadLambda2BindCall
import app.ui.bindactions.MineHeadVBLambda3Action
import app.ui.bindactions.MineHeadVBLambda4Action
import app.ui.bindactions.MineHeadVBLambda5Action
import app.ui.bindactions.MineHeadVBLambda6Action
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.log.YaoLog
import com.talratra.module.user.model.MineHeadModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import user.session.UserSession

/*
 * The click handlers of the mine tab's head (MineHeadVB): each click runs through the click aspect,
 * whose closure calls the handler's body. Every body runs behind the binder's privacy check.
 */

private fun onClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("MineHeadVB.kt", cls).let {
    // The listener's own class name is the declaring type, so each listener gets its own
    // signature, all under the file name MineHeadVB.kt.
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}

/** 设置 */
class MineHeadLambda1(val vb: MineHeadVB, val model: MineHeadModel) : View.OnClickListener {
    override fun onClick(it: View?) {
        // A new join point is made on every click, with this listener as both the this and the
        // target objects and the clicked view as the argument.
        val joinPoint = Factory.makeJP(staticPart, this, this, it)
        AspectManager.aspectOf().aroundClick(MineHeadLambda1BindCall(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once per listener class, when its companion loads.
         */
        private val staticPart = onClickPart(MineHeadLambda1::class.java)

        @JvmStatic
        fun handleClick(listener: MineHeadLambda1?, it: View?, joinPoint: JoinPoint?) {
            // A null listener has no binder or model to act on, so the click is dropped.
            listener ?: return
            // checkPrivacy is nullable: when it is unset, the ?. call skips the block and the tap
            // does nothing.
            listener.vb.checkPrivacy?.invoke {
                // The four user_set links go as extras to the settings page; a null user_set sends
                // null for each.
                ARouter.getInstance().build("/user/setting")
                    .withString("userAgreement", listener.model.user_set?.userAgreement)
                    .withString("privacyPolicy", listener.model.user_set?.privacyPolicy)
                    .withString("certificateInformation", listener.model.user_set?.certificateInformation)
                    .withString("userRights", listener.model.user_set?.userRights)
                    .navigation()
            }
        }
    }
}

/** 消息中心 */
class MineHeadLambda2(val vb: MineHeadVB, val model: MineHeadModel) : View.OnClickListener {
    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(staticPart, this, this, it)
        AspectManager.aspectOf().aroundClick(MineHeadLambda2BindCall(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val staticPart = onClickPart(MineHeadLambda2::class.java)

        @JvmStatic
        fun handleClick(listener: MineHeadLambda2?, it: View?, joinPoint: JoinPoint?) {
            listener ?: return
            listener.vb.checkPrivacy?.invoke {
                listener.vb.navigateTo("/user/messageCenter")
            }
        }
    }
}

/** 优惠券 */
class `MineHeadVB$onBindViewHolder$$inlined$run$lambda$3`(val vb: MineHeadVB, val model: MineHeadModel) : View.OnClickListener {
    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(staticPart, this, this, it)
        AspectManager.aspectOf().aroundClick(MineHeadVBLambda3Action(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val staticPart = onClickPart(`MineHeadVB$onBindViewHolder$$inlined$run$lambda$3`::class.java)

        @JvmStatic
        fun onClickAroundBody(listener: `MineHeadVB$onBindViewHolder$$inlined$run$lambda$3`?, it: View?, joinPoint: JoinPoint?) {
            listener ?: return
            // Login state is read at tap time, not bind time, so a login made after the bind still
            // opens the coupon page.
            listener.vb.checkPrivacy?.invoke {
                if (UserSession.isLoggedIn()) {
                    // The coupon entry click is logged through YaoLog before navigating; a
                    // logged-out tap is not logged.
                    YaoLog.post(YaoLog.get("app://shop.example/home/myIndex?ypm=myIndex.coupon"))
                    listener.vb.navigateTo("/home/myNewCoupon")
                } else {
                    listener.vb.navigateTo("/login/login")
                }
            }
        }
    }
}

/** 收藏 */
class `MineHeadVB$onBindViewHolder$$inlined$run$lambda$4`(val vb: MineHeadVB, val model: MineHeadModel) : View.OnClickListener {
    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(staticPart, this, this, it)
        AspectManager.aspectOf().aroundClick(MineHeadVBLambda4Action(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val staticPart = onClickPart(`MineHeadVB$onBindViewHolder$$inlined$run$lambda$4`::class.java)

        @JvmStatic
        fun onClickAroundBody(listener: `MineHeadVB$onBindViewHolder$$inlined$run$lambda$4`?, it: View?, joinPoint: JoinPoint?) {
            listener ?: return
            // The href is passed to LinkRouter as received, including null.
            listener.vb.checkPrivacy?.invoke { LinkRouter.openLink(listener.model.top?.collect_href) }
        }
    }
}

/** 历史 */
class `MineHeadVB$onBindViewHolder$$inlined$run$lambda$5`(val vb: MineHeadVB, val model: MineHeadModel) : View.OnClickListener {
    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(staticPart, this, this, it)
        AspectManager.aspectOf().aroundClick(MineHeadVBLambda5Action(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val staticPart = onClickPart(`MineHeadVB$onBindViewHolder$$inlined$run$lambda$5`::class.java)

        @JvmStatic
        fun onClickAroundBody(listener: `MineHeadVB$onBindViewHolder$$inlined$run$lambda$5`?, it: View?, joinPoint: JoinPoint?) {
            listener ?: return
            // As with favorites, the history href goes to LinkRouter even when top is null.
            listener.vb.checkPrivacy?.invoke { LinkRouter.openLink(listener.model.top?.history_href) }
        }
    }
}

/** 登录 */
class `MineHeadVB$onBindViewHolder$$inlined$run$lambda$6`(val vb: MineHeadVB, val model: MineHeadModel) : View.OnClickListener {
    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(staticPart, this, this, it)
        AspectManager.aspectOf().aroundClick(MineHeadVBLambda6Action(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val staticPart = onClickPart(`MineHeadVB$onBindViewHolder$$inlined$run$lambda$6`::class.java)

        @JvmStatic
        fun onClickAroundBody(listener: `MineHeadVB$onBindViewHolder$$inlined$run$lambda$6`?, it: View?, joinPoint: JoinPoint?) {
            listener ?: return
            // When logged in, a tap on the user area does nothing. Only a logged-out tap leads to the
            // login page.
            if (!UserSession.isLoggedIn()) {
                // The login check runs before the privacy check, so a logged-in tap never reaches
                // checkPrivacy.
                listener.vb.checkPrivacy?.invoke { listener.vb.navigateTo("/login/login") }
            }
        }
    }
}
