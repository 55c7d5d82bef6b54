package com.common.yao.http.bean

import java.io.Serializable

/** A promotion of a goods detail, passed to the promotion dialog in a bundle. */
class ActInfoBean : Serializable
