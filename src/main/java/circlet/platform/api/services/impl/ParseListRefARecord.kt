package circlet.platform.api.services.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_Ref_ARecord(
    arrayNode: ArrayNode,
    context: CallContext
): List<Ref<ARecord>> {
    val resultList = kotlin.collections.ArrayList<Ref<ARecord>>()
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

    // The result is copied into a read-only list before being returned.
    return resultList.toList()
}
