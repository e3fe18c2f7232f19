/*
 * Reads a JSON array of {first, second} objects into String and Long pairs, keeping null elements
 * as null.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

@Suppress("FunctionName")
suspend fun parse_ListNullable_Pair_String_Long(p: ArrayNode, ctx: CallContext): List<Pair<String, Long>?> {
    val list = ArrayList<Pair<String, Long>?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        // For {"first":"a","second":5} this yields Pair("a", 5L); asText and asLong convert
        // whatever node each field holds.
        list.add(if (item == null || item.isNull) null else Pair(item.get("first").asText(), item.get("second").asLong()))
    }
    return list
}
