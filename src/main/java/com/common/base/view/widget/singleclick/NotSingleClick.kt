/*
 * Marker annotation for functions, kept at runtime so reflection can find it.
 */
package com.common.base.view.widget.singleclick

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NotSingleClick
