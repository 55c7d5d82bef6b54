package com.common.yao.model;

import java.util.ArrayList;

/**
 * Amounts here are Strings, so any arithmetic must parse them first and cope with null or
 * non-numeric text.
 */
public class OrderDetailModel extends YaoModel {

    public AddressInfoModel address_info;
    public DistributingModel distributing_info;

    public YaoKFModel customer_service;

    /**
     * Per the comments, these codes differ from OrderListModel.OrderListItem, where 1 is 待付款 and
     * not 2, so the two status fields must not share constants.
     */
    public int order_status;    // 0  1 全部  2待付款 4待发货 5待收货 6已完成  7已关闭   商品退款：13
    public String order_status_txt;
    public String order_status_tip;

    public String supplier_name;

    /**
     * Following the comment, goods 100.00 plus freight 10.00 plus 品牌金 5.00 gives a total of
     * 115.00.
     */
    public String total_price; //商品总价 + 运费 + 品牌金 = 订单支付结果

    public String express_fee;  // 运费
    public String coupon_fee;   // 优惠券 抵扣的 金额  (第一个 金额)
    public String freight_coupon_fee;   // 运费优惠券 抵扣的 金额  (第二个 金额)

    public String activity_save; // 活动节省的 百分比钱

    public String original_price;  // 商品原价 +  运费 + 品牌金
    public String freight; // 运费  添加 上面的 用于显示的

    public String num;
    public String order_number;

    public String user_new_coupon;

    public boolean is_buy; // 是否购买过

    public String order_time;   // 购买时间
    public String sign_for_time;   // 拒收时间

    public String pd_price;  // 商品原来的总价

    // 以下物流信息需要根据数据进行展示
    // express_info != null 多条物流  为空 没有物流
    // express_info.size() ==1 时(单条)  是否显示时间无所谓

    public int order_type;
//    （warehouse => 1 集运仓11
//            live_room=>2 直播间22
//            virtual=>3 虚拟21
//            send_hongbao => 4 70）

    public ArrayList<EventModel> express_info;


    /**
     * Non-static inner class, so each instance holds a reference to an enclosing OrderDetailModel
     * and cannot be built without one. The same holds for every other inner class in this file.
     */
    public class ExpressModel extends YaoModel {
        public String express_href;
        public String title;
    }

    public class EventModel extends YaoModel {
        public String event;
        public String status;
        public String time;
    }

    /**
     * List fields stay null until assigned, so check for null before iterating.
     */
    public ArrayList<PDItemModel> list;

    /**
     * Each item has its own order_status, express_fee and sign_for_time, separate from the
     * order-level fields of the same name.
     */
    public class PDItemModel extends YaoModel {
        //规则类型（0:本样提  1:副柜自提  2:客户自提）
        public String rule;

        public String comment_entry_img; // null 不显示视图
        public String href;
        public String order_id;
        public String title;
        public String attr;

        public ArrayList<String> attr_arr;
        public String img;
        public String supplier_name;

        public String goods_num;
        public String price;
        public String original_price;
        public String activity_save;  // 优惠
        public String total_price;          // 本商品所有优惠后的价格  用户实际付款的价格

        // <0 退款中及退款中的子项
        //  0 没退款
        //  1 退款成功

        public String refund_order_status;
//        退货退款"returnGoods"
//        仅退款"noReturnGoods"
        public String refund_order_type;

        public String express_fee;  // 运费
        public String order_time;
        public String sign_for_time;   // 拒收时间
        public int order_status;// 0  1 全部  2待付款 4待发货 5待收货 6已完成  7已关闭   商品退款：13



        public String order_status_txt;
        public String order_status_tip;

        public int is_commented;//  0 待入住 1  下架  2 评论 3已评论

        public String express_number; // 物流编号
        // 有 物流编号 物流图标 显示为 蓝色
        // 物流编号长度 > 175 & != null   剩余6位 + .... 显示
        public ArrayList<String> express_number_arr;

        public ArrayList<ExpressModel> express_number_info;   // 为空 不显示

        // 该item 已经拒收了
        public boolean isNotEdit;

        /**
         * An int, unlike the String refund_order_status, so the two cannot be compared directly.
         */
        public int refund_status;
//          -1：订单未审核
//          -3：订单不可退款
//          1：待退款（未输入物流）
//          2：待退款（物流未到仓库） 回填物流编号  填写退款单号
//          4：待退款（物流已到仓库）
//          3：退款完成----实际用户手动退款到原账户的支付方式中
//          -5：退款失败

        public String refund_href;

        // 是否可以退款  需要根据 refund_status 按照 0 为准
        public boolean refundable;

        // 是否需要再退一次
        public boolean refund_again;


        public String goods_id;
        public String sku_id;
        public String refund_order_number;
        public String order_number;
        /**
         * Starts at 1 for every new item, and isSelected starts false.
         */
        public int selectNum = 1;
        public boolean isSelected;          // 商品是否被选中 不持久化
    }

    public String express_href;
    public String express_number;
    public String express_time;

    public boolean express_number_more; // 右侧 箭头

    public boolean order_partial_send;

    public class InitInfoModel extends YaoModel {
        public String title;
        public String group;
    }

    public class AddressInfoModel extends YaoModel {
        public String name;
        public String mobile;
        public String location;
    }

    public class DistributingModel extends YaoModel {
        //标签
        // 猿分享 => 3 达人 4 畅销 猿选活动
        public String distributing_status;
        // 用户头像
        public String user_img;
        // 用户名
        public String user_name;
        // 获得收益
        public String income;

        public String user_id;
        public String distributing_uid;
        public String order_number;
    }


}
