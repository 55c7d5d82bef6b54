/*
 * Holds one value; value() returns it as given, null included.
 */
package app.mini.bridge

/** The answer a native dialog or screen gives back to the JS callback. */
class MiniCallResult(private val value: Any?) {
    fun value(): Any? = value
}
