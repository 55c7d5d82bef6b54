package com.torveria.duapp.modules.rn.models

/** The package service's answer for one mini program: its latest package and where to get it. */
data class MiniPmsModel(
    val miniId: String? = null,
    val version: String? = null,
    val miniVersion: String? = null,
    val cv: String? = null,
    val bundleType: String? = null,
    val url: String? = null,
    val secret: String? = null,
    val imageUrl: String? = null
)
