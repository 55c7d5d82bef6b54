package com.torveria.duapp.modules.rn.models

/** One entry of a bundled package config (assets JSON, keyed by mini id). */
data class MiniPackageInfo(
    val assetsPath: String? = null,
    val version: String? = null,
    val miniVersion: String? = null,
    val cv: String? = null,
    val bundleType: String? = null,
    val secret: String? = null,
    val buzSecret: String? = null
)
