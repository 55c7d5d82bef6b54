/*
 * Stores exposure keys; getCount and getKeys reflect what addKey has gathered since the last
 * clearAll.
 */
package app.expose

/** Keeps the keys of the views already exposed, so that each is reported once. */
interface Recorder {
    fun addKey(key: String)

    /** All kept keys joined with "#". */
    fun getKeys(): String

    fun clearAll()

    fun getCount(): Int
}
