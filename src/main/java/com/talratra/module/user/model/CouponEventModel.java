/*
 * Carries one coupon choice as three public fields that only the constructor sets. save_price is a
 * float. The getters cover only save_price and coupon_id, so not_use_coupon is read as a field.
 */
package com.talratra.module.user.model;

import com.common.yao.model.YaoModel;

/** Posted when a coupon (or no coupon) is chosen in a coupon dialog: the saving and the coupon id. */
public class CouponEventModel extends YaoModel {
    public float save_price;
    public String coupon_id;
    public boolean not_use_coupon;

    public CouponEventModel(float save_price, String coupon_id, boolean not_use_coupon) {
        this.save_price = save_price;
        this.coupon_id = coupon_id;
        this.not_use_coupon = not_use_coupon;
    }

    public float getSave_price() { return save_price; }
    public String getCoupon_id() { return coupon_id; }
}
