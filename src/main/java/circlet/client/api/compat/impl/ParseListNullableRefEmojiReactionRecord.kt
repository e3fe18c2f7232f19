package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.EmojiReactionRecord

suspend fun parse_ListNullable_Ref_EmojiReactionRecord(
    context: CallContext,
    arrayNode: ArrayNode
): List<Ref<EmojiReactionRecord>?> {
    // Not presized, unlike the sibling parsers. Order is still kept, and an empty array yields an
    // empty list.
    val result = mutableListOf<Ref<EmojiReactionRecord>?>()
    for (index in 0 until arrayNode.size()) {
        result.add(arrayNode.get(index).parseRefEmojiReactionRecord(context))
    }
    return result
}
