/*
 * Carries no data, only whether posting the keys worked.
 */
package app.expose

/** Told whether the exposure keys handed to an [ExposeKeyRegistrar] were posted. */
interface ExposeCallback {
    fun onSuccess()

    fun onFailure()
}
