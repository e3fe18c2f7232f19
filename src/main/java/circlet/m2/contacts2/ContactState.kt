/*
 * Holds the result of looking up a chat contact with the request behind it, how it was selected
 * and whether it is highlighted. Equality and hashing leave out the metrics recorder, so states
 * differing only in recorder compare equal. defaultState gives no result, selection OTHER and
 * highlighted true.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChannelMetricsRecorder
import runtime.reactive.Maybe

data class ContactState(
    val result: Maybe<ChatContactRecord?>,

    val request: ContactStateRequest,

    val selectionMethod: ContactSelectionMethod,

    val recorder: ChannelMetricsRecorder? = null,

    val highlighted: Boolean = true
) {
    // the recorder takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContactState
        if (result != other.result) return false
        if (request != other.request) return false
        if (selectionMethod != other.selectionMethod) return false
        return highlighted == other.highlighted
    }

    /**
     * Mixes the same four fields that equals compares, so equal states always hash equally.
     */
    override fun hashCode(): Int {
        var hash = result.hashCode()
        hash = 31 * hash + request.hashCode()
        hash = 31 * hash + selectionMethod.hashCode()
        hash = 31 * hash + highlighted.hashCode()
        return hash
    }

    companion object {
        fun defaultState() = ContactState(
            Maybe.None,

            ContactStateRequestImpl(
                key = "".ifBlank { null }?.let { NonBlankString(it) }
            ),

            ContactSelectionMethod.OTHER
        )
    }
}
