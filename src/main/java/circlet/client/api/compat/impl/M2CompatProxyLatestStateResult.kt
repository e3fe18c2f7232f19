/*
 * Builds the latestState request body and sends it with ApiService.callWithResult, letting
 * M2CompatProxyLatestStateElementResult parse the reply. The body holds a readersEtag string and a
 * topChannelEtags array with one first/second object per pair.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.Pair
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Sends "M2.latestState" with the readers etag and the top channel etags.
internal class M2CompatProxyLatestStateResult(
    private val proxy: M2CompatProxy,
    private val readersEtag: String?,
    private val etags: List<Pair<String, String>>?
) {
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("readersEtag", readersEtag)

        val etagsFactory = context.factory
        val etagsNode = ArrayNode(etagsFactory)
        // The array is put on the root before it is filled, so objects appended afterwards still
        // land in the body.
        context.node.replace("topChannelEtags", etagsNode)
        val etagsContext = JsonArrayBuilderContext(etagsNode, etagsFactory, context.mapper)
        // etags must be non-null (!!), and an empty list sends an empty array. For example,
        // [("a","1")] becomes [{"first":"a","second":"1"}].
        for (etag in etags!!) {
            val etagNode = ObjectNode(etagsFactory)
            val etagContext = JsonBuilderContext(etagNode, etagsFactory, context.mapper)
            etagContext.putString("first", etag.first)
            etagContext.putString("second", etag.second)
            // Each object is appended straight onto the ArrayNode after both of its fields are
            // set.
            etagsNode.add(etagNode)
        }

        val wrapper = JsonObjectWrapper(node)
        return ApiService.callWithResult(
            null, "M2", "latestState", wrapper, true,
            M2CompatProxyLatestStateElementResult()::invoke
        )
    }
}
