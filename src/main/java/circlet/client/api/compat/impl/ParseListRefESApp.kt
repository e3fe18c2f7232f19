/*
 * Reads a JSON array of app references into a list, one parsed reference per array element.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRefESApp
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListRefESApp(arrayNode: ArrayNode, ctx: CallContext): List<Ref<ES_App>> {
    val result = ArrayList<Ref<ES_App>>()
    for (i in 0 until arrayNode.size()) {
        // Each call suspends in turn, never in parallel, so result positions match array indices;
        // an empty array gives an empty list.
        result.add(parseRefESApp(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
