/*
 * Binds the navigateTo and sendEventToPageOpener event names to new handler instances in the given
 * registry.
 */
package app.rn.mini.handlers

import app.rn.events.EventRegistry
import app.rn.events.HandlerBinder

/**
 * 注册 navigateTo、sendEventToPageOpener 事件类型对应的处理器
 * 注册两个handler
 */
class NavigationHandlerInstaller : HandlerBinder {
    override fun bindHandlers(handlerHost: EventRegistry) {
        handlerHost.registerHandler("navigateTo", NavigateToHandler())
        handlerHost.registerHandler("sendEventToPageOpener", SendEventToPageOpenerHandler())
    }
}
