package circlet.platform.api.services.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_Ref_ARecord(
    arrayNode: ArrayNode,
    context: CallContext
): List<Ref> {
    val resultList = kotlin.collections.ArrayList<Ref>()
    val size = arrayNode.size()
    for (index in 0 until size) {
        val element = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[index]")
        // tryDeserializeRef may return null, which drops that entry, so the result can be shorter
        // than the array.
        val temp = context.registry.tryDeserializeRef(
            element,
            context,
            ::parse_ARecord
        )
        // Entries that could not be resolved to a ref are skipped.
        if (temp != null) resultList.add(temp)
    }

    // The result passes through kotlin.collections.q before being returned.
    return kotlin.collections.q(resultList)
}
