/*
 * Calls pass straight to Timber, so the output depends on which trees are planted.
 */
package logging.core

import timber.log.Timber

/** The APM's log: debug lines and warnings through Timber, under a tag when one is given. */
object Logger {
    @JvmStatic
    fun debug(format: String, vararg args: Any?) = Timber.d(format, *args)

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    /**
     * Each call sets the tag again because a Timber tag holds only for the next log call.
     */
    class Tagged(private val tag: String) {
        fun debug(message: String) = Timber.tag(tag).d(message)
        fun w(message: String) = Timber.tag(tag).w(message)
    }
}
