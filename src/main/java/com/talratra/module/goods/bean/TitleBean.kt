package com.talratra.module.goods.bean

import java.io.Serializable

data class TitleBean(val title: String = "") : Serializable
