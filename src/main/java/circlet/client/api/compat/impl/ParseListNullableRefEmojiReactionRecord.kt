package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.EmojiReactionRecord
import circlet.blogs.api.impl.JsonRequestWrapper
import runtime.json.asObject

suspend fun parse_ListNullable_Ref_EmojiReactionRecord(
    context: CallContext,
    arrayNode: ArrayNode
): List<Ref<EmojiReactionRecord>?> {
    // Not presized, unlike the sibling parsers. Order is still kept, and an empty array yields an
    // empty list.
    val result = mutableListOf<Ref<EmojiReactionRecord>?>()
    for (index in 0 until arrayNode.size()) {
        // A JSON null stays a null entry; anything else is a reference (a full id or an inlined
        // record).
        val node = arrayNode.get(index)
        result.add(if (node == null || node.isNull) null else context.registry.deserializeRef<EmojiReactionRecord>(JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]"), context) { el, c -> c.registry.deserialize<EmojiReactionRecord>(el.asObject(), c, "EmojiReactionRecord")!! })
    }
    return result
}
