package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.SignalImpl

interface ChatMessagesContainer {
    val channelId: String?
    val isLoading: Property<Boolean>
    /**
     * Keyed by Long rather than by item id.
     */
    val items: ObservableMutableMap<Long, ChannelItemModel>
    /**
     * Nullable, so a container can exist without a persistence layer.
     */
    val persistence: ChatMessagePersistence?
    val changeSignal: SignalImpl

    suspend fun refresh()
    suspend fun loadItem(id: String)
    fun addItem(item: ChannelItemModel)

    fun toModel(record: ChannelItemRecord): ChannelItemModel

}
