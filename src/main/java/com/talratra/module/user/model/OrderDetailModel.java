/*
 * Holds the data of one order's detail: a list of purchased items, order-level status, price and
 * express fields, the delivery address, a list of express events and customer service info. The
 * class only stores values in public fields and has no methods or logic. Its nested classes are
 * non-static inner classes, so each instance of them is tied to an enclosing OrderDetailModel
 * instance.
 */
package com.talratra.module.user.model;

import com.common.yao.model.YaoModel;

import java.util.ArrayList;

/**
 * 订单详情Model
 */
public class OrderDetailModel extends YaoModel{

	public class AddressInfoModel extends YaoModel{
		public String location;
		public String mobile;
		public String name;
	}

	public class CustomServiceModel extends YaoModel {
		public  InitInfoModel init_info;
	}
	public class InitInfoModel extends YaoModel {
		public String group;
		public String title;
	}

	public class EventModel extends YaoModel{
		public String event;
		public String time;
	}
	
	public class ExpressModel extends YaoModel {
		public String express_href;
		public String title;
	}

	public class PDItemModel extends YaoModel{
		public int order_status;
		public String order_status_txt;
		public String order_status_tip;
		public String order_time;

		public String order_id;
		public String goods_id;
		public String goods_num;
		public String sku_id;
		public String order_number;

		public String href;
		public String img;
		public String title;
		public String attr;
		public ArrayList<String> attr_arr;

		public String supplier_name;

		public String original_price;
		public String price;
		public String activity_save;
		public String total_price;

		public String express_fee;
		public String sign_for_time;
		public String express_number;
		public ArrayList<String> express_number_arr;
		public ArrayList<ExpressModel> express_number_info;   //邮寄单号信息列表
	}

	/**
	 * Each entry describes one item of the order, with its own status, price and express fields
	 * kept beside the order-level ones below.
	 */
	public ArrayList<PDItemModel> list;
	public int order_status;
	public String order_status_txt;
	public String order_status_tip;

	public String num;
	public String original_price;
	public String activity_save;
	public String coupon_fee;
	public String express_fee;
	public String pd_price;
	public String total_price;

	public String user_new_coupon;

	public String supplier_name;

	public AddressInfoModel address_info;

	public String order_number;
	public String order_time;
	public String express_number;
	public boolean express_number_more;
	public String express_href;
	public String express_time;
	public String sign_for_time;
	public ArrayList<EventModel> express_info;
	/**
	 * Reaches the group and title values through its init_info field.
	 */
	public CustomServiceModel customer_service;

}
