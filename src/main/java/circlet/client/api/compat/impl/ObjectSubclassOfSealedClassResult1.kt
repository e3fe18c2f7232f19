/*
 * Sends the TestServices "objectSubclassOfSealedClass" call with a single "withObject" argument.
 * It returns the server's reply decoded by objectSubclassOfSealedClassParser.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.WithObject
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun objectSubclassOfSealedClassResult1(`$proxy`: TestServicesProxy, withObject: WithObject?): WithObject {
    val factory = JsonNodeFactory(false)
    val args = ObjectNode(factory)
    // The builder context is used only to obtain the "withObject" field slot and is not kept.
    val withObjectValue = JsonBuilderContext(args, factory, objectMapper).field("withObject")
    val withObjectNode = ObjectNode(withObjectValue.factory)
    JsonBuilderContext(withObjectNode, withObjectValue.factory, withObjectValue.mapper)
    if (withObject != null) {
        // non-null values fail here
        throw NullPointerException()
    }
    // For a null withObject, the request body becomes {"withObject": {}}.
    withObjectValue.setter(withObjectNode)
    // The parser is passed by reference, so the reply is turned into a WithObject by its className
    // field.
    return `$proxy`.service.callNotNull<WithObject>("TestServices", "objectSubclassOfSealedClass", JsonObjectWrapper(args), true, null, ::objectSubclassOfSealedClassParser)
}
