/*
 * Registers an EventHandler to process events under a given name.
 */
package app.rn.events

interface EventRegistry {
    fun registerHandler(eventName: String, eventHandler: EventHandler)
}
