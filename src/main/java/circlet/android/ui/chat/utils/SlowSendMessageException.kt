/*
 * A single shared exception instance signalling that sending a message took the slow path.
 */
package circlet.android.ui.chat.utils

class SlowSendMessageException :
    RuntimeException("Message sending should be fast and should work in offline mode") {
    companion object {
        val instance = SlowSendMessageException()
    }
}
