/*
 * Contract for binding a keys string to an ExposeCallback.
 */
package app.expose

interface ExposeKeyRegistrar {

    fun bindKeys(keys: String, callback: ExposeCallback)

}
