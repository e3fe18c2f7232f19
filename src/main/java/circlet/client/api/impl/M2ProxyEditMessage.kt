/*
 * Sends the M2 editMessage call with the channel, the new text and the message id as three flat
 * string fields of one JSON object. It wraps the body in JsonObjectWrapper inside
 * apiDecorator.decorate.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend internal fun M2Proxy.editMessage(channel: String, text: String, id: String): Unit {
  apiDecorator.decorate {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val builder0 = JsonBuilderContext(node, factory, objectMapper)
    run {
      builder0.putValue("channel", channel)
    }
    run {
      builder0.putValue("text", text)
    }
    run {
      builder0.putValue("id", id)
    }
    val wrapper = run {
      JsonObjectWrapper(node)
    }
    // No reply is parsed; the function returns Unit.
    apiService.call( "M2", "editMessage", wrapper, true)
  }
}
