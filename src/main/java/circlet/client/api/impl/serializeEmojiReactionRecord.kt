/*
 * Writes an EmojiReactionRecord. The ids, the emoji, the integer count, the meReacted flag and the
 * order (as a long) are always written.
 */
package circlet.client.api.impl

import circlet.client.api.EmojiReactionRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEmojiReactionRecord(value: EmojiReactionRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    context.putString("itemId", value.itemId)
    context.putString("emoji", value.emoji)
    context.putInt("count", value.count)
    context.putBoolean("meReacted", value.meReacted)
    context.putLong("order", value.order)
    // temporaryId is the only optional field and is left out when null.
    val temporaryId = value.temporaryId
    if (temporaryId != null) {
        context.putString("temporaryId", temporaryId)
    }
}
