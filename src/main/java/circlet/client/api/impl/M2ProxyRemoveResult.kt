/*
 * Sends the M2 remove call with a channel and a member identifier. run builds a root object with
 * "channel" and "member" fields. Each field is filled by serializing its identifier into its own
 * ObjectNode through the apiService serialization registry. The wrapper returned by the last field
 * step is what apiService.call receives.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

class M2ProxyRemoveResult(private val proxy: M2Proxy, private val channel: circlet.client.api.ChannelIdentifier?, private val member: circlet.client.api.ProfileIdentifier?) {
    suspend fun run() {

        val jsonWrapper = run {
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            val writer = runtime.json.JsonBuilderContext(root, factory, objectMapper)

            with(writer) {
                // field opens the "channel" slot; the inner writer fills a separate ObjectNode,
                // which is attached with it.sink only after it is filled.
                field("channel").let {
                    val sink = ObjectNode(it.factory)
                    val writer = JsonBuilderContext(sink, it.factory, it.mapper)
                                // A null channel skips serialization, so an empty object is still
                                // sunk into the field.
                                if(channel != null) {
                                    serializeChannelIdentifier(channel, writer, proxy.apiService.serializationRegistry)
                                }
                    it.sink(sink)
                }
                // This step must stay last inside with, because its value becomes the value of run
                // and so of jsonWrapper.
                field("member").let {
                    val sink = ObjectNode(it.factory)
                    val writer = JsonBuilderContext(sink, it.factory, it.mapper)
                                if(member != null) {
                                    serializeProfileIdentifier(member, writer, proxy.apiService.serializationRegistry)
                                }
                    // hands the member node to its field and wraps the root object
                    JsonRequestWrapper.buildJsonObjectWrapper(it.sink, sink, root)
                }
            }
        }
        proxy.apiService.call("M2", "remove", jsonWrapper, true)
    }
}
