/*
 * Messages carrying either an item, or a channel to subscribe or unsubscribe.
 */
package runtime.reactive

import kotlinx.coroutines.channels.Channel

internal sealed class Message<T> {
  data class Item<T>(val item: T) : Message<T>()
  data class Subscribe<T>(val channel: Channel<T>) : Message<T>()
  data class Unsubscribe<T>(val channel: Channel<T>) : Message<T>()
}
