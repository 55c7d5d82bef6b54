/*
 * Carries an order list as plain public fields. order_list holds one OrderListItem per order, and
 * each item holds its goods lines as OrderListItemModel entries in list. No methods act on the
 * data, so readers walk order_list first and then each item's list.
 */
package com.common.yao.model;

import java.util.ArrayList;

public class OrderListModel extends YaoModel {

    /**
     * One goods line inside an order. It is static, so it can be created without an enclosing
     * OrderListModel.
     */
    public static class OrderListItemModel extends YaoModel {

        public String supplier_name;
        public String title;            // 商品名称
        public String sku_id;
        public String attr;             // 规格
        public ArrayList<String> attr_arr;
        public int order_status;

        public String img;
        public String goods_id;
        public String price;            // 商品单价
        public String original_price;   // 商品原价 = 单价 * 数量
        public String activity_save;    // 活动优惠
        public String total_price;      // 本商品所有优惠后的价格  用户实际付款的价格
        public String href;
        public String goods_num;
        public String express_fee;

        public String order_id;
        public String refund_status_text;    //如果是退款订单，会显示具体的状态
    }
    public ArrayList<OrderListItem> order_list;

    /**
     * One order entry. It is an inner, non-static class, so creating one needs an enclosing
     * OrderListModel instance.
     */
    public class OrderListItem extends YaoModel {

        public int order_status;        //   0 全部 1待付款 2待发货 3待收货 4已完成 5已关闭
        public int order_type;
        public String order_status_txt;
        public String order_status_tip;
        public int business_state;            // 商家发货状态: 1已发货, 2未发货,3已拒收

        public String sign_for_time;

        public int is_commented;


        public String total_price;      // 本商品所有优惠后的价格  用户实际付款的价格
        public String original_price;   // 商品原价 = 单价 * 数量
        public String pd_price;  // 商品原来的总价


        public String express_fee;
        public String activity_save;

        //规则类型（0:本样提  1:副柜自提  2:客户自提）
        public String rule;

        public String num;
        public String order_number;
        public String order_time;

        public String comment_entry_img; // null 不显示视图

        public String express_href;
        public String express_number;
        public boolean express_number_more;

        public boolean order_partial_send; //商品部分发货 展示查看商品按钮

        /**
         * These are the goods lines of this order. The field has no initializer, so it stays null
         * until assigned.
         */
        public ArrayList<OrderListItemModel> list;

    }
}
