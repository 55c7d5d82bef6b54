package app.mini.bridge

import mini.sdk.app.modules.rn.bridge.core.MiniAction

/** A dialog a mini program asks for: title and/or content, and its buttons. */
data class MiniOpenOptions(val title: String?, val content: String?, val cancelable: Boolean, val actions: List<MiniAction>)
