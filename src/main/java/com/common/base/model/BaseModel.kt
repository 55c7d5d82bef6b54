package com.common.base.model

import java.io.Serializable

/** The base of the library's models; models travel in bundles, so they are Serializable. */
open class BaseModel : Serializable
