package com.common.yao.model

/** The server's answer to a pay request for an order. */
class YaoPayModel : YaoModel()
