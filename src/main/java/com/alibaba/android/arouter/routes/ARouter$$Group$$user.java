/*
 * Registers the user group's twenty routes: login steps, account and settings screens, address,
 * messages, refunds, blueprints and member upgrade. Nineteen start activities, and upgradeFragment
 * yields a fragment instance. Routes with a parameter map list the extras their targets read,
 * keyed by name with the router's type code. The rest pass null, so the router applies no types to
 * their extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are case-sensitive, and this path starts with a capital I, unlike the lower-camel names
    // around it. A request for /user/inviteCode therefore finds nothing.
    atlas.put("/user/InviteCode", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.login.InviteCodeActivity.class, "/user/InviteCode", "user", null, -1, -2147483648));
    atlas.put("/user/account", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.account.AccountActivity.class, "/user/account", "user", null, -1, -2147483648));
    atlas.put("/user/accountLogout", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.set.AccountLogoutActivity.class, "/user/accountLogout", "user", null, -1, -2147483648));
    atlas.put("/user/address", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.address.EditAddressActivity.class, "/user/address", "user", null, -1, -2147483648));
    atlas.put("/user/all_blueprint", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.blueprint.AllBlueprintActivity.class, "/user/all_blueprint", "user", new java.util.HashMap<String, Integer>(){{put("goods_id", 8); }}, -1, -2147483648));
    atlas.put("/user/blueprint_preview", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.blueprint.BlueprintPreviewActivity.class, "/user/blueprint_preview", "user", new java.util.HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
    // The courier path sits in the user group although its class lives in the refund package. The
    // group follows the path's first segment, not the package.
    atlas.put("/user/courier", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.refund.RefundCourierServiceActivity.class, "/user/courier", "user", null, -1, -2147483648));
    atlas.put("/user/messageCenter", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.message.MessageActivity.class, "/user/messageCenter", "user", null, -1, -2147483648));
    atlas.put("/user/my_blueprint", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.blueprint.MyBlueprintActivity.class, "/user/my_blueprint", "user", null, -1, -2147483648));
    atlas.put("/user/phoneLogin", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.login.PhoneLoginActivity.class, "/user/phoneLogin", "user", null, -1, -2147483648));
    atlas.put("/user/policy", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.set.PolicyActivity.class, "/user/policy", "user", null, -1, -2147483648));
    // type shares code 8 with the two order numbers. This route spells the order key order_number,
    // while /refund/package uses orderNumber.
    atlas.put("/user/refundDetail", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.refund.RefundDetailActivity.class, "/user/refundDetail", "user", new java.util.HashMap<String, Integer>(){{put("order_number", 8); put("refund_order_number", 8); put("type", 8); }}, -1, -2147483648));
    atlas.put("/user/resetName", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.account.ResetNameActivity.class, "/user/resetName", "user", new java.util.HashMap<String, Integer>(){{put("name", 8); }}, -1, -2147483648));
    atlas.put("/user/send_blueprint", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.blueprint.SendBlueprintActivity.class, "/user/send_blueprint", "user", null, -1, -2147483648));
    atlas.put("/user/send_blueprint_success", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.blueprint.SendBlueprintSuccessActivity.class, "/user/send_blueprint_success", "user", new java.util.HashMap<String, Integer>(){{put("comments_id", 8); }}, -1, -2147483648));
    atlas.put("/user/setting", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.set.SetActivity.class, "/user/setting", "user", null, -1, -2147483648));
    atlas.put("/user/upgrade", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.upgrade.UpgradeMemberActivity.class, "/user/upgrade", "user", null, -1, -2147483648));
    // The FRAGMENT kind makes navigation return a new UpgradeMemberFragment for the caller to
    // place, while /user/upgrade starts UpgradeMemberActivity.
    atlas.put("/user/upgradeFragment", RouteMeta.build(RouteType.FRAGMENT, com.talratra.module.user.view.upgrade.UpgradeMemberFragment.class, "/user/upgradeFragment", "user", null, -1, -2147483648));
    // blueprint carries code 11, which appears on no other route here. need_more shares code 0
    // with the is-flags on /order/orderConfirm, and goods_id matches /user/all_blueprint.
    atlas.put("/user/user_blueprint", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.blueprint.UserBlueprintActivity.class, "/user/user_blueprint", "user", new java.util.HashMap<String, Integer>(){{put("blueprint", 11); put("goods_id", 8); put("need_more", 0); }}, -1, -2147483648));
    atlas.put("/user/verifyCode", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.login.VerifyCodeActivity.class, "/user/verifyCode", "user", null, -1, -2147483648));
  }
}
