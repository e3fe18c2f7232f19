/*
 * Jumper provider for the unfiltered "All messages" entry. It offers no item list, no message list
 * provider and no counts. Its immutable properties report it as already loaded and selectable.
 */
package circlet.planning.chat

import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.jumper.JumperProvider
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.nullProperty

class AllMessagesJumperProvider(override val lifetime: Lifetime) : JumperProvider<String> {

    override val title: String = "All messages"

    override val items: Property<List<String>?> = nullProperty

    override val messageListProvider: FilteredMessageListProvider? = null

    override val loadingValue: Property<LoadingValue.Loaded<Boolean>> = immutable(LoadingValue.Loaded(true))

    override val canBeSelected: Property<Boolean> = immutable(true)

    override val count: Property<Int?> = nullProperty

    /**
     * This getter hands back the shared nullProperty on each access instead of storing its own
     * field.
     */
    override val unreadCount: Property<Int?>
        get() = nullProperty
}
