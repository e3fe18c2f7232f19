/*
 * Sends the M2 removeSavedMessage call with a channel and a chat message identifier, after
 * checking the ChannelBookmarks API flag. The body is built the same way as the remove call. Each
 * identifier is serialized into its own object under "channel" and "message". The last field step
 * yields the wrapper that apiService.call receives.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.M2
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

class M2ProxyRemoveSavedMessageResult(private val proxy: M2Proxy, private val channel: circlet.client.api.ChannelIdentifier?, private val message: circlet.client.api.ChatMessageIdentifier?) {
    suspend fun run() {

        // The flag is checked first, so no body is built and no call is sent unless the
        // ChannelBookmarks check passes for this apiService.
        requireApiFlag(M2.Flags.ChannelBookmarks, proxy.apiService)
        val jsonWrapper = run {
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            val writer = runtime.json.JsonBuilderContext(root, factory, objectMapper)

            with(writer) {
                field("channel").let {
                    val sink = ObjectNode(it.factory)
                    val writer = JsonBuilderContext(sink, it.factory, it.mapper)
                                if(channel != null) {
                                    serializeChannelIdentifier(channel, writer, proxy.apiService.serializationRegistry)
                                }
                    it.sink(sink)
                }
                // This step is kept last inside with, since its value is the wrapper that
                // jsonWrapper receives.
                field("message").let {
                    val sink = ObjectNode(it.factory)
                    val writer = JsonBuilderContext(sink, it.factory, it.mapper)
                                // A null message writes nothing, which leaves an empty object
                                // under "message".
                                if(message != null) {
                                    serializeChatMessageIdentifier(message, writer, proxy.apiService.serializationRegistry)
                                }
                    // hands the message node to its field and wraps the root object
                    JsonRequestWrapper.buildJsonObjectWrapper(it.sink, sink, root)
                }
            }
        }
        proxy.apiService.call("M2", "removeSavedMessage", jsonWrapper, true)
    }
}
