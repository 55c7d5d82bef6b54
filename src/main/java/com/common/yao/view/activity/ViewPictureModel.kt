package com.common.yao.view.activity

import com.common.yao.model.YaoModel

// 查看图片
data class ViewPictureModel(var position: Int, var imgs: MutableList<String>) : YaoModel()
