package circlet.planning.chat

import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.jumper.JumperProvider
import circlet.m2.jumper.isEnabled
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.nullProperty
import runtime.reactive.property.map

/**
 * Jumper over the issue channel's pinned messages, in the order of the pinned list; the message
 * list it switches to is [pinnedProvider]'s. Selectable once the pinned list has loaded and is not
 * empty.
 */
class IssuePinnedMessageJumperProvider(
    override val lifetime: Lifetime,
    private val pinnedProvider: IssuePinnedMessageListProvider
) : JumperProvider<String> {

    override val title: String = "Pinned messages"

    /** Null while the pinned list is loading. */
    override val items: Property<List<String>?> = pinnedProvider.pinnedIds

    override val count: Property<Int?> = map(items) { it?.size }

    override val loadingValue: Property<LoadingValue<List<String>>> =
        map(items) { if (it == null) LoadingValue.Loading else LoadingValue.Loaded(it) }

    override val canBeSelected: Property<Boolean> = isEnabled()

    override val messageListProvider: FilteredMessageListProvider
        get() = pinnedProvider

    override val unreadCount: Property<Int?> = nullProperty
}
