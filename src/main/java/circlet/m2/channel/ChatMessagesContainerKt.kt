/*
 * Turns channel item records into ChannelItemModel values. createModel copies the fields and
 * builds the projected item through a factory passed in by the caller, while the Ref helpers
 * resolve a reference and then convert it through a container's toModel.
 */
@file:JvmName("ChatMessagesContainerKt")

package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import runtime.reactive.Property

/**
 * Always sets failedToSend to false, and the projected item follows its record live through
 * refProperty.
 */
fun ChannelItemRecord.model(): ChannelItemModel =
    createModel(failedToSend = false) {
        ChannelItemModelProperty(it.refProperty())
    }

/**
 * A null pending or pinned becomes false, and a null suggestedParticipants or mentions becomes an
 * empty list. projectedItemModel runs only when projectedItem is non-null.
 */
internal fun ChannelItemRecord.createModel(
    failedToSend: Boolean,
    projectedItemModel: (Ref<ChannelItemRecord>) -> Property<ChannelItemModel>
) = ChannelItemModel(
    id = id,
    text = text,
    channelId = channelId,
    archived = archived,
    details = details,
    created = created,
    author = author,
    time = time,
    reactions = reactions,
    thread = thread,
    projectedItem = projectedItem?.let { projectedItemModel(it) },
    attachments = attachments,
    pending = pending ?: false,
    temporaryId = temporaryId,
    edited = edited,
    pinned = pinned ?: false,
    suggestedParticipants = suggestedParticipants ?: emptyList(),
    mentions = mentions ?: emptyList(),
    importerAppId = importerAppId,
    failedToSend = failedToSend
)

internal fun Ref<ChannelItemRecord>.resolveModel(facade: ChatMessagesContainer): ChannelItemModel {
    val record = resolveOrThrow()
    return facade.toModel(record)
}

internal fun List<Ref<ChannelItemRecord>>.toModels(facade: ChatMessagesContainer): ArrayList<ChannelItemModel> {
    // Sizes the result to the input list and keeps the input order.
    return mapTo(ArrayList(size)) { it.resolveModel(facade) }
}
