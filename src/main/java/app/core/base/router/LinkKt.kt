package app.core.base.router

import app.guard.LinkRouter

/** Opens an in-app or web link, as [LinkRouter] routes it. */
fun openLink(href: String?) = LinkRouter.openLink(href)
