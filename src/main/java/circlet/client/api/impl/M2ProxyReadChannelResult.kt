/*
 * Sends an M2 readChannel call with a channel name and a message time, and expects no result. run
 * fills a new Jackson ObjectNode through a JsonBuilderContext, with "channel" as a string and
 * "messageTime" as the time's JSON form, then wraps it in a JsonObjectWrapper and passes it to
 * apiService.call.
 */
package circlet.client.api.impl

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toJson
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.JsonBuilderContext

class M2ProxyReadChannelResult(private val proxy: M2Proxy, private val channel: String, private val time: KotlinXDateTime) {
    suspend fun run() {

        val jsonWrapper = run {
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            val writer = runtime.json.JsonBuilderContext(root, factory, objectMapper)
            with(writer) {
                addString("channel", channel)
                addValue("messageTime", time.toJson())
            }
            JsonObjectWrapper(root)
        }
        proxy.apiService.call("M2", "readChannel", jsonWrapper, true)
    }
}
