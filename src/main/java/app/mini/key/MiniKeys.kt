/*
 * Holds a shared MiniKey whose string fields are all empty and whose flag is false.
 */
package app.mini.key

import com.torveria.duapp.modules.rn.models.MiniKey

val EMPTY_MINI_KEY = MiniKey("", "", "", "", false)
