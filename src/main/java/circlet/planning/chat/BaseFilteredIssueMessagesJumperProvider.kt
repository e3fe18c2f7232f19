/*
 * Base jumper provider that counts the messages in the current channel that match a
 * subclass-defined filter. All counting flows through countAsync, which follows the channel id and
 * the active message list. Subclasses supply isMatchingMessage for counting messages already
 * loaded and countMatches for counting by channel id. The count, loadingValue and canBeSelected
 * properties all derive from countAsync.
 */
package circlet.planning.chat

import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.channel.M2ChannelVm
import circlet.m2.jumper.JumperProvider
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.combineLatestWith
import runtime.reactive.mergeWith
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.reactive.isLoaded
import runtime.reactive.lastLoadedOrNull
import runtime.reactive.load
import runtime.reactive.loadingPropertyIn
import runtime.reactive.map
import runtime.reactive.nullProperty
import runtime.reactive.switchMap
import runtime.reactive.take
import runtime.reactive.toProperty
import runtime.reactive.property.flatMap

abstract class BaseFilteredIssueMessagesJumperProvider(
        private val channelVm: M2ChannelVm,
        override val lifetime: Lifetime
) : JumperProvider<String> {

    override val items: Property<List<String>?> = nullProperty

    /**
     * A null channel id yields a value that stays Loading. For each message list vm, the newest
     * inner source replaces the previous one through switchMap, so a new list or a change drops
     * the older counting source.
     */
    @Suppress("UNCHECKED_CAST")
    private val countAsync = loadingPropertyIn(flatMap<String?, LoadingValue<Int>>(channelVm.channelId) { channelId ->
        channelId ?: return@flatMap immutable(LoadingValue.Loading)
        // Merging Source.just(null) ahead of observeChanges lets combineLatestWith emit for the
        // current list before any change arrives.
        channelVm.messageListHolder.changes()
                .switchMap { messageListVm ->
                    combineLatestWith(messageListVm, Source.just<Any?>(null).mergeWith(messageListVm.observeChanges()))
                    { messageList, _ ->
                        // Count loaded messages when the whole list is loaded, otherwise reload the count periodically.
                        if (!messageList.hasNext && !messageList.hasPrev) {
                            // Example: with no further pages in either direction and 3 of 10
                            // loaded values matching, this emits Loaded(3) without calling
                            // countMatches.
                            Source.just(
                                    LoadingValue.Loaded(messageList.values.count { isMatchingMessage(it) }))
                        } else {
                            // In this branch countMatches runs inside load for the non-null
                            // channel id. The cast widens the result to LoadingValue<Int> so it
                            // matches the other branch.
                            Source.interval(30).take().load { countMatches(channelId) }.map { it as LoadingValue<Int> }
                        }
                    }
                            .switchMap { it }
                }.toProperty(lifetime, LoadingValue.Loading)
    })

    /**
     * Called from countAsync only while the message list still has unloaded pages.
     */
    abstract suspend fun countMatches(it: String): Int

    /**
     * Applied to each loaded value, and only when the whole list is loaded.
     */
    abstract fun isMatchingMessage(channelItem: ChannelItemModel): Boolean

    override val count: Property<Int?> = lastLoadedOrNull(countAsync)

    override val unreadCount: Property<Int?>
        get() = nullProperty

    override val messageListProvider: FilteredMessageListProvider?
        get() = null

    override val loadingValue: Property<LoadingValue<Int>> = countAsync

    /**
     * Starts false and becomes true only while the count is loaded and count holds a non-null
     * value.
     */
    override val canBeSelected: Property<Boolean> = derived(false) {
        read(loadingValue).isLoaded() && read(count) != null
    }
}
