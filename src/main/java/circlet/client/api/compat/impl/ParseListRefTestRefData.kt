/*
 * Parses a JSON array of test reference data references into a list, keeping array order and
 * passing the caller's context to every element parse.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRefTestRefData
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.compat.TestRefData
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListRefTestRefData(arrayNode: ArrayNode, ctx: CallContext): List<Ref<TestRefData>> {
    val result = ArrayList<Ref<TestRefData>>()
    for (i in 0 until arrayNode.size()) {
        // No element is skipped; an exception from any element leaves the function without
        // returning a list.
        result.add(parseRefTestRefData(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
