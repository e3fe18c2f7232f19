package circlet.m2.jumper

import circlet.m2.channel.FilteredMessageListProvider
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property

interface JumperProvider<TItem> : Lifetimed {
    /**
     * Whether the provider is ready to be chosen; implementations define this or [canBeSelected],
     * which names the same state.
     */
    val isLoaded: Property<Boolean>
        get() = canBeSelected

    val canBeSelected: Property<Boolean>
        get() = isLoaded
    /** Null while the items are not known. */
    val items: Property<List<TItem>?>
    val messageListProvider: FilteredMessageListProvider?
    val loadingValue: Property<LoadingValue<Any>>

    /**
     * Null means the count is unknown; isEnabled treats it as zero.
     */
    val count: Property<Int?>

    val title: String

    /** Null when the provider counts no unread items. */
    val unreadCount: Property<Int?>

    /**
     * Pairs a provider with an integer priority; the ordering rule is left to whoever consumes the
     * list.
     */
    data class WithPriority<TItem>(
        val provider: JumperProvider<TItem>,
        val priority: Int
    )
}
