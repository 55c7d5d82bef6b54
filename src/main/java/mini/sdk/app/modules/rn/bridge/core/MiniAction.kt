/*
 * Plain holder whose type and title are mutable and nullable, with a check that a type is one of
 * its constants.
 */
package mini.sdk.app.modules.rn.bridge.core

/** One button of a mini program's dialog. */
class MiniAction {
    var type: String? = null
    var title: String? = null

    companion object {
        const val TYPE_DEFAULT = "default"
        const val TYPE_CANCEL = "cancel"
        const val TYPE_DESTRUCTIVE = "destructive"

        /**
         * Exact, case-sensitive match against the three constants, so null or other text such as
         * "Cancel" gives false.
         */
        fun isValidType(type: String?): Boolean = type == TYPE_DEFAULT || type == TYPE_CANCEL || type == TYPE_DESTRUCTIVE
    }
}
