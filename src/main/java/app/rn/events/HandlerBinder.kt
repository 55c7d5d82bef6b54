/*
 * Lets an object add its event handlers to a given EventRegistry.
 */
package app.rn.events

interface HandlerBinder {
    fun bindHandlers(handlerHost: EventRegistry)
}
