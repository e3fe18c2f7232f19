/*
 * Parses a JSON array of pairs into a list of Pair<String, IdeStatePart>, delegating each non-null
 * element to parse_Pair_String_IdeStatePart and keeping JSON nulls as null.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.ide.IdeStatePart

suspend fun parse_ListNullable_Pair_String_IdeStatePart(p: ArrayNode, ctx: CallContext): List<Pair<String, IdeStatePart>?> {
    val list = ArrayList<Pair<String, IdeStatePart>?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parse_Pair_String_IdeStatePart(item, ctx))
    }
    return list
}
