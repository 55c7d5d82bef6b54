/*
 * Holds a login result as plain public fields with no logic: the token strings, the user id, a
 * flag marking a newly issued token, and a nested UserInfo with the account profile.
 */
package com.common.yao.model;

public class LoginModel extends YaoModel {
    public String ytoken;
    public String auto_login_ytoken;
    public String yuid;
    public UserInfo user_info;

    // 该token是否是新建立的账号
    public int is_new;  // 1 为新的 ytoken
    public String is_new_img;   // 获得新 token 的动图

    public static class UserInfo extends YaoModel {
        public String uid;
        public String nickName;
        public String avatar;
        public String id;
        public int userType; // 1 未激活 2 未购买 3 已购买
        public String username;
        public String mobile;
        public boolean bindWechat;
    }
}
