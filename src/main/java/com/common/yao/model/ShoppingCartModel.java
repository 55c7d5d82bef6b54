/*
 * Describes a shopping cart and related payloads as plain public fields. list groups CartItemModel
 * lines under CartListModel promotion groups, expired holds lines that can no longer be bought,
 * and total carries the price summary. realList starts as an empty list typed to Object, so
 * entries of mixed model types can sit side by side, while the other lists start null. The nested
 * static classes carry no methods, and PriceListModel with CartPriceItemModel pairs promotion ids
 * with the selected cart ids.
 */
package com.common.yao.model;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartModel extends YaoModel {
    public ArrayList<InvalidItemModel> expired;    //已失效
    public ArrayList<ActivityModel> activity;
    public PriceModel total;
    public ArrayList<CartListModel> list;

    /**
     * This is the only field with an initializer, so it is never null on a fresh instance. Its
     * element type is Object, so readers must check each entry's type before casting.
     */
    public ArrayList<Object> realList = new ArrayList<>();
    public List<String> promotionIds;

    public static class DeleteModel extends YaoModel {
        public int count;
    }

    public static class ActivityModel extends YaoModel {
        public String tag;
        public String title;
        public String color;
        public int type;
    }

    /**
     * One promotion group: its promotion fields plus the CartItemModel lines it holds in list.
     */
    public static class CartListModel extends YaoModel {
        public String promotion_id;
        public String promotion_title;
        public String activity_name;
        public String activity_color;
        public int status;
        public String href;
        public String color;
        public String tag;
        public int has_promotion;

        public ArrayList<CartItemModel> list;
    }

    /**
     * Declares no fields of its own.
     */
    public static class CartLineModel extends YaoModel {
    }

    public static class CartItemModel extends YaoModel {
        public boolean is_selected;
        public boolean canSelect;

        public String cart_id;
        public String sku_id; //商品的属性Id
        public String goods_id; //商品Id
        //上下架状态 1, 2
        public String status;
        public String title;
        //商品主图
        public String img;
        public String price;
        public String old_price;
        public String supplier_name;
        public String stock;
        public String color;
        public String promotion_id;
        public String tag;

        public String real_supplier_name;
        public String number;
        public String href;
        //商品的属性
        public String attr;
        /**
         * This is a list of string lists, unlike the flat attr string beside it.
         */
        public List<List<String>> attr_arr;
        // 商品选择的活动
        public int selected;
        public String commission_price;
        public ArrayList<ActivityModel> activity;
        /** "1": the line keeps its own remark. */
        public String is_remark;
    }

    public static class InvalidItemModel extends YaoModel {
        public String img;
        public String cart_id;
        public String title;
        public String supplier_name;
        public boolean first;
    }

    public static class PriceModel extends YaoModel {
        public String total_number;
        public String total_price;
        public String commission_tip;
        public String original_price;
        public String marketing_fee;
        /**
         * This is a boxed Float, unlike the String amounts beside it, so it can be null and needs
         * a null check before unboxing.
         */
        public Float coupon_fee;
        public String user_new_coupon;
    }

    public static class TotalPriceModel extends YaoModel {
        public PriceModel total;
        public List<PromotionModel> promotion;
    }

    public static class CartActModel extends YaoModel {
        public String promotion_id;
        public String activity_color;
        public String activity_name;
        public String promotion_title;
        public int status;
        public String href;
    }

    public static class PromotionModel extends YaoModel {
        public String promotion_id;
        public PromotionStatusModel data;
        public String href;
    }

    public static class PromotionStatusModel extends YaoModel {
        public String tips;
        public int status;
    }

    public static class CouponDataModel extends YaoModel {
        public List<CouponModel> canUse;
        public List<CouponModel> noUse;
    }

    /**
     * Declares no fields of its own.
     */
    public static class YouMightLikeModel extends YaoModel {
    }

    public static class PriceListModel extends YaoModel {
        public List<String> promotion_ids;
        public List<CartPriceItemModel> cart_ids_selected;
    }

    /**
     * Ties one promotion_id to the cart_ids chosen under it, together with a remark.
     */
    public static class CartPriceItemModel extends YaoModel {
        public String promotion_id;
        public List<String> cart_ids;
        public String remark;
    }

    /** The promotions of the lines being settled. */
    public static class CartPayPromotionInfoModel extends YaoModel {
    }
}
