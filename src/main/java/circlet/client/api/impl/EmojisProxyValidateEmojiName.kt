/*
 * Sends the emoji string as the only field of a JSON object to the Emojis validateEmojiName call,
 * inside decorator.decorate, and returns the reply's text.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText
import runtime.json.asValue
import runtime.json.objectMapper

public suspend fun EmojisProxy.validateEmojiName(emoji: String): String {
    return decorator.decorate({
        val nodeFactory = JsonNodeFactory(false)
        val __rpc_node = ObjectNode(nodeFactory)
        val __rpc_obj = JsonBuilderContext(__rpc_node, nodeFactory, objectMapper)
        __rpc_obj.putValue("emoji", emoji)
        // The reply is read as one JSON value and returned as its text.
        val __it = service.callWithParserDefaults("Emojis", "validateEmojiName", JsonObjectWrapper(__rpc_node)) { __it, _ ->
            __it.asValue().asText()
        }
        // This is the lambda's last expression, so the parsed text becomes the decorated result
        // that the function returns.
        __it
    })
}
