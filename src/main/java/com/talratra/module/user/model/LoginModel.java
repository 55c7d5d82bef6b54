/*
 * Carries the result of a login as plain public fields, with the user's profile nested in
 * UserInfo.
 */
package com.talratra.module.user.model;

import com.common.yao.model.YaoModel;

public class LoginModel extends YaoModel {

    public UserInfo user_info;
    public String yuid;
    public String ytoken;
    public String auto_login_ytoken;
    public String is_new_img;//遮罩广告图
    /**
     * Defaults to 0 when never assigned.
     */
    public int is_new;//是不是新用户，和广告图配合使用

    /**
     * Static, so instances exist without an enclosing LoginModel.
     */
    public static class UserInfo extends YaoModel {

        public String uid;
        public String username;
        public String mobile;
        public String nickName;
        public String avatar;
        public String id;
        public int userType;
        public boolean bindWechat;
    }
}
