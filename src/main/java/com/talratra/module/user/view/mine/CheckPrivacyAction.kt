/*
 * Adapts a privacy callback into a plain function that runs it on each invoke.
 */
package com.talratra.module.user.view.mine

class CheckPrivacyAction(private val onPrivacy: () -> Unit) : () -> Unit {
    override fun invoke() {
        onPrivacy()
    }
}
