/*
 * Contract for a holder of one channel's chat items. It exposes an observable map keyed by item
 * id, a loading flag, a change signal and optional persistence, along with suspend calls that
 * initialize, refresh and load items.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.Signal

interface ChatMessagesContainer {
    val channelId: String?
    val isLoading: Property<Boolean>
    /**
     * Keyed by item id.
     */
    val items: ObservableMutableMap<String, ChannelItemModel>
    val persistence: ChatMessagePersistence?
    val changeSignal: Signal<Unit>

    suspend fun initialize(channelId: String)
    suspend fun refresh()
    suspend fun loadItem(id: String)
    fun addItem(item: ChannelItemModel)
    fun applyOptimisticUpdate(itemModel: ChannelItemModel)

    /**
     * resolveModel and toModels in this package convert records through this method, so each
     * implementation decides how models are built.
     */
    fun toModel(record: ChannelItemRecord): ChannelItemModel

}
