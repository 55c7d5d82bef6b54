/*
 * Callback shapes taking a MiniError on failure or a MiniKey on success.
 */
package app.rn.types

import com.torveria.duapp.modules.rn.models.MiniKey
import com.torveria.duapp.modules.rn.utils.MiniError

typealias MiniOnError = (error: MiniError) -> Unit

typealias MiniOnSuccess = (result: MiniKey) -> Unit
