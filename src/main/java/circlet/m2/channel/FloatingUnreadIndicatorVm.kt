package circlet.m2.channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Maybe
import runtime.reactive.Property
import runtime.reactive.derived

/**
 * The floating "unread messages" mark of a channel: shown while the list holds messages newer than
 * the read time and the user is not reading the channel.
 */
class FloatingUnreadIndicatorVm(
    override val lifetime: Lifetime,
    private val listState: Property<Pair<M2MessageList, Maybe<Long>>>,
    private val isReading: Property<Boolean>
) : Lifetimed {

    /** The number of shown messages newer than the read time. */
    val unreadCount: Property<Int> = derived(false) {
        val (list, readTime) = read(listState)
        val time = readTime.getOrNull() ?: return@derived 0
        list.values.count { !it.isPending && it.time > time }
    }

    private val visible: Property<Boolean> = derived(false) {
        read(unreadCount) > 0 && !read(isReading)
    }

    fun indicatorVisible(): Property<Boolean> = visible
}
