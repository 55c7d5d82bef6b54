/*
 * A Function0<Unit> whose invoke does nothing, for callers that require an action.
 */
package com.talratra.module.user.view.address

object NoOpSetDefaultAction : Function0<Unit> {
    override fun invoke() {

    }

}
