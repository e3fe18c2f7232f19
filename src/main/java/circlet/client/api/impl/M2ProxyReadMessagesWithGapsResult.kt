/*
 * Builds and sends the M2 readMessagesWithGaps request and returns its parsed result. run writes
 * "channel" and a "messageIds" array into a new root object and wraps it. It then passes the
 * wrapper to callNotNull, where M2ProxyReadMessagesWithGapsParser turns the response into a
 * MessagesWithGapsReadingResult.
 */
package circlet.client.api.impl

import circlet.client.api.MessagesWithGapsReadingResult
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.JsonBuilderContext

class M2ProxyReadMessagesWithGapsResult(private val proxy: M2Proxy, private val channel: String, private val messageIds: List<String>) {
    suspend fun run() : MessagesWithGapsReadingResult {

        val jsonWrapper = run {
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            val writer = runtime.json.JsonBuilderContext(root, factory, objectMapper)

            with(writer) {
                addString("channel", channel)
                // nodeFactory, node and mapper resolve on the writer in scope through with, so the
                // array is made by the same factory as the root.
                val sink = ArrayNode(nodeFactory)
                // attach the array under "messageIds" before filling it
                node.replace("messageIds", sink)
                val arrayWriter = JsonArrayBuilderContext(sink, nodeFactory, mapper)
                // Ids keep their list order, and an empty list still sends an empty "messageIds"
                // array.
                for (id in messageIds) {
                    arrayWriter.addString(id)
                }
            }
            JsonObjectWrapper(root)
        }

        val result = proxy.apiService.callNotNull("M2", "readMessagesWithGaps", jsonWrapper, true, null,
                M2ProxyReadMessagesWithGapsParser())
        return result
    }
}
