/*
 * A private one-argument function that takes an XTrackableLifetimed context and returns a nullable
 * value.
 */
package circlet.code.review.chat

import runtime.reactive.XTrackableLifetimed

private class ReviewChatInputSettingsVMImplAvailableActions1 : Function1<XTrackableLifetimed, Any?> {
    override operator fun invoke(derived: XTrackableLifetimed): Any? {
        throw NullPointerException()
    }
}
