/*
 * Pairs a channel of messages to receive with an initial value; equality compares both.
 */
package circlet.platform.api

import kotlinx.coroutines.channels.ReceiveChannel

data class InitializedChannel<MessageT, InitialT>(val channel: ReceiveChannel<MessageT>, val initial: InitialT)
