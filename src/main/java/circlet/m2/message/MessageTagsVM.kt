/*
 * Keeps a live, sorted list of tags for each channel item, keyed by the item's temporary id or
 * else its item id, using tag extensions that load once per view model. Each change to the channel
 * items refreshes the extensions and gives each new id a nested lifetime, a property and a derived
 * tag list written into the map. Every known item property then receives its latest model. Ids
 * that leave the list are only timestamped; a recurring action drops their state after at least a
 * second, so an id that returns sooner keeps it.
 */
package circlet.m2.message

import circlet.m2.CoroutineRecurrentAction
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.platform.api.nowMillis
import circlet.platform.extensions.loadExtensionsWithContext
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.dispatcher
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.XTrackable
import runtime.reactive.derived
import runtime.reactive.loadValue
import runtime.reactive.property.map
import runtime.reactive.valueOrNull

class MessageTagsVM(
    override val lifetime: Lifetime,
    val workspace: Workspace,
    val channelVm: M2ChannelVm?,
    val channelItems: Property<List<ChannelItemModel>>
) : Lifetimed {
    private val lifetimeSources = mutableMapOf<String, LifetimeSource>()
    private val itemProperties = mutableMapOf<String, MutableProperty<ChannelItemModel>>()
    private val tagsByMessage = ObservableMutableMap.create<String, List<MessageTag>>(emptyMap())
    private val updated = Property(0)
    /**
     * Reading the counter first makes a tracking caller depend on it, and the counter rises on
     * every map change, so the caller sees changes to the map.
     */
    val messageToTags: (XTrackable) -> ObservableMutableMap<String, List<MessageTag>> = { trackable ->
        trackable.read(updated)
        tagsByMessage
    }

    /**
     * UNDISPATCHED starts loading at once in the current thread, and each extension is refreshed
     * with the current items before the list is published.
     */
    private val extensions = loadValue(CoroutineStart.UNDISPATCHED) {
        val tagExtensions = chatMessageTags.value
        loadExtensionsWithContext(
                tagExtensions,
                ChatChannelItemTagExtensionContext(
                    channel = channelVm,
                    workspace = workspace,
                    lifetime = lifetime
                )
            )
            .onEach {
                it.refreshItems(channelItems.value)
            }
    }

    // item id -> time at which the item was no longer among the channel items
    private val pendingRemoval = mutableMapOf<String, Long>()

    // drops the state of items that have been gone for at least a second
    private val scheduledRemoval = CoroutineRecurrentAction(
        lifetime, dispatcher()
    ) {
        // Checks once a second until nothing is pending; an id marked at 5000 ms goes at the first
        // check where now is 6000 or later.
        while (pendingRemoval.isNotEmpty()) {
            delay(1000)
            nowMillis().let { now ->
                pendingRemoval.entries.filter { now - it.value >= 1000 }.map { it.key }
            }.forEach {
                // Ending the nested lifetime stops the id's tag subscriptions before its entries
                // are dropped.
                lifetimeSources[it]?.terminate()
                lifetimeSources.remove(it)
                itemProperties.remove(it)
                tagsByMessage.remove(it)
                pendingRemoval.remove(it)
            }
        }
    }

    init {
        tagsByMessage.changeSource.advise(lifetime) {
            updated.value++
        }
        channelItems.forEach(lifetime) { messages ->
            extensions.value.valueOrNull()?.forEach {
                it.refreshItems(messages)
            }
            tagsByMessage.batch {
                val channelItemsById = messages.associateBy { (it.temporaryId ?: it.itemId) }
                val removedIds = itemProperties.keys.filter { it !in channelItemsById }
                val addedIds = channelItemsById.keys.filter { it !in itemProperties }
                channelItemsById.keys.forEach {
                    // An id that reappears before cleanup leaves the pending set and keeps its
                    // property and tags.
                    pendingRemoval.remove(it)
                }
                addedIds.forEach { id ->
                    val lt = lifetime.makeAsyncNestedOrTerminated()
                    lifetimeSources[id] = lt
                    val property = Property(channelItemsById.getValue(id))
                    itemProperties[id] = property

                    // Tag sources are rebuilt when the extension list changes; the derived value
                    // flattens them, sorts by tag type ordinal and replaces the map entry.
                    val tagsProperties = lt.map(extensions) { value ->
                        value.valueOrNull().orEmpty().map { ext -> ext.observeTags(lt, property) }
                    }
                    derived(lt, false) { read(tagsProperties).flatMap { tg -> read(tg) }.sortedBy { it.type.ordinal } }
                        .forEach(lt) { value ->
                            tagsByMessage.put(id, value)
                        }
                }
                // Ids already pending keep their first timestamp, so later updates never push back
                // their removal.
                val needRemove = removedIds.filter { !pendingRemoval.containsKey(it) }

                needRemove.forEach {
                    pendingRemoval[it] = nowMillis()
                }

                if (needRemove.isNotEmpty()) {
                    scheduledRemoval.start()
                }

                messages.forEach {
                    // Every id in messages now has a property, either kept from before or just
                    // added. With duplicate ids, the last model wins.
                    itemProperties.getValue(it.temporaryId ?: it.itemId).value = it
                }
            }
        }
    }
}
