/*
 * Holds an order's price figures as strings, plus a coupon count and a wallet flag. coupon_id and
 * coupon_fee are private, so they can only be read or replaced through their getters and setters;
 * a new coupon choice can update them in place. The other fields are public; the constructor sets
 * them, but any code can reassign them directly.
 */
package com.talratra.module.user.model;

import com.common.yao.model.YaoModel;

/** The price row of an order being confirmed: offer, new-user coupon, chosen coupon and wallet. */
public class CategoryOrder extends YaoModel {
    private String coupon_id;
    public String original_price;
    public String offer;
    public String newcoupon;
    private String coupon_fee;
    public int coupon_num;
    /**
     * A plain flag, false unless the constructor is given true; the wallet amount stays in wallet
     * either way.
     */
    public boolean use_wallet;
    public String wallet;

    public CategoryOrder(String coupon_id, String original_price, String offer, String newcoupon,
                         String coupon_fee, int coupon_num, boolean use_wallet, String wallet) {
        this.coupon_id = coupon_id;
        this.original_price = original_price;
        this.offer = offer;
        this.newcoupon = newcoupon;
        this.coupon_fee = coupon_fee;
        this.coupon_num = coupon_num;
        this.use_wallet = use_wallet;
        this.wallet = wallet;
    }

    public String getNewcoupon() { return newcoupon; }
    public String getCoupon_id() { return coupon_id; }
    public void setCoupon_id(String coupon_id) { this.coupon_id = coupon_id; }
    public String getCoupon_fee() { return coupon_fee; }
    public void setCoupon_fee(String coupon_fee) { this.coupon_fee = coupon_fee; }
}
