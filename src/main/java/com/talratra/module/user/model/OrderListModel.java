/*
 * Holds a list of orders, each an OrderListItem with order-level status, price and express fields
 * plus its own list of OrderListItemModel goods entries. It has only public fields and no logic.
 */
package com.talratra.module.user.model;

import com.common.yao.model.YaoModel;

import java.util.ArrayList;

/**
 * 订单列表Model
 */
public class OrderListModel extends YaoModel{
	
	/**
	 * Non-static inner class, so creating one needs an enclosing OrderListModel instance, unlike
	 * the static OrderListItemModel.
	 */
	public class OrderListItem extends YaoModel{
		public int order_status;
		public String order_status_txt;
		public String order_status_tip;
		public String sign_for_time;
		public String order_time;
		public String num;
		public String original_price;
		public String activity_save;
		public String express_fee;
		public String pd_price;
		public String total_price;
		public String order_number;
		public String express_number;
		public ArrayList<OrderListItemModel> list;
	}
	
	public static class OrderListItemModel extends YaoModel{
		public String goods_num;
		public String order_id;
		public String goods_id;
		public String sku_id;
		public String href;
		public String img;
		public String title;
		public ArrayList<String> attr_arr;
		public String attr;
		public String price;
		public String original_price;
		public String activity_save;
		public String total_price;
		public String supplier_name;
		public String express_fee;
	}
	
	public ArrayList<OrderListItem> order_list;
}
