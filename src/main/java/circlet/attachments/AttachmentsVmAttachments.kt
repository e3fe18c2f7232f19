/*
 * Private XTrackableLifetimedLoading extension; its Nothing return type means a call never
 * completes normally.
 */
package circlet.attachments

import runtime.reactive.XTrackableLifetimedLoading

private fun XTrackableLifetimedLoading.attachmentsLoading(): Nothing {
    TODO()
}
