/*
 * Plain holder of a name, an int count and an int icon value.
 */
package com.talratra.module.user.model;

import com.common.yao.model.YaoModel;

/**
 * 我的订单 列表子项
 */
public class OrderItemModel extends YaoModel{
	
	public String name;
	public int num;
	public int icon;



}
