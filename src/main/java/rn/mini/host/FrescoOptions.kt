/*
 * Holds Fresco pipeline settings: a ready config or a factory for one, and a clear-on-destroy flag
 * that defaults to true.
 */
package rn.mini.host

import com.facebook.imagepipeline.core.ImagePipelineConfig

class FrescoOptions(
    val frescoConfig: ImagePipelineConfig? = null,
    val creator: (() -> ImagePipelineConfig)? = null,
    val clearOnDestroy: Boolean = true
)
