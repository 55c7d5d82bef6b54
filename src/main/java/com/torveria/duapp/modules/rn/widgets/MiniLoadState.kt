/*
 * Names the three load outcomes; declaration order fixes their ordinal values.
 */
package com.torveria.duapp.modules.rn.widgets

enum class MiniLoadState { LOADING, FAIL, SUCCESS }
