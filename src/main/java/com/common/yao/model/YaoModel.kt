package com.common.yao.model

import java.io.Serializable

/** The base of the app's models; models travel in bundles, so they are Serializable. */
open class YaoModel : Serializable
