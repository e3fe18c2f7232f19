/*
 * Turns a JSON array of sample arena record references into a list, parsing the elements one by
 * one in index order with the caller's context.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRefSampleArenaRecord
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.compat.SampleArenaRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListRefSampleArenaRecord(arrayNode: ArrayNode, ctx: CallContext): List<Ref<SampleArenaRecord>> {
    val result = ArrayList<Ref<SampleArenaRecord>>()
    for (i in 0 until arrayNode.size()) {
        // Nothing is skipped or filtered: each array element yields one entry, and an element that
        // fails to parse aborts the whole list.
        result.add(parseRefSampleArenaRecord(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
