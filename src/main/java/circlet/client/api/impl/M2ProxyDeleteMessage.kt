/*
 * Sends a request through the M2 remote API to delete one chat message. The JSON body holds a
 * "channel" object filled by serializeChannelIdentifier and an "id" object filled by
 * serializeChatMessageIdentifier. The whole build and the apiService.call run inside
 * apiDecorator.decorate.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

suspend internal fun M2Proxy.deleteMessage(channel: ChannelIdentifier?, message: ChatMessageIdentifier?): Unit {
  apiDecorator.decorate {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val builder0 = JsonBuilderContext(node, factory, objectMapper)
    run {
      val builder1 = builder0.field("channel")
      run {
        val obj = ObjectNode(builder1.factory)
        val res = JsonBuilderContext(obj, builder1.factory, builder1.mapper)
        // builder1.sink still receives the empty object when channel is null, because the sink
        // call sits outside this check.
        if (channel != null) {
          serializeChannelIdentifier(channel, res, apiService.serializationRegistry)
        }
        builder1.sink(obj)
      }
    }
    // Unlike "channel", the "id" object is not sunk here; it is passed on with its sink to
    // buildJsonObjectWrapper below.
    val builder2 = builder0.field("id")
    val obj2 = ObjectNode(builder2.factory)
    run {
      val res = JsonBuilderContext(obj2, builder2.factory, builder2.mapper)
      if (message != null) {
        serializeChatMessageIdentifier(message, res, apiService.serializationRegistry)
      }
    }
    val wrapper = run {
      // hands the "id" object to its sink and wraps the root node
      JsonRequestWrapper.buildJsonObjectWrapper(builder2.sink, obj2, node)
    }
    apiService.call( "M2", "deleteMessage", wrapper, true)
  }
}
