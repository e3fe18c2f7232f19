/*
 * Sends the TestServices "notHttpApi" call with p1, p2 and p3 packed into one JSON object. Each
 * parameter follows the same steps. First it takes a field slot for its key, then it builds an
 * empty ObjectNode with that slot's factory, and finally it hands the node to the slot's setter.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.TestNotHttpApi1
import circlet.client.api.compat.TestNotHttpApi2
import circlet.client.api.compat.TestNotHttpApi3
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun notHttpApiResult1(`$proxy`: TestServicesProxy, p1: TestNotHttpApi1?, p2: TestNotHttpApi2?, p3: TestNotHttpApi3?): Unit {
    val factory = JsonNodeFactory(false)
    val args = ObjectNode(factory)
    // All three field slots are taken from c, in the order p1, p2, p3.
    val c = JsonBuilderContext(args, factory, objectMapper)
    val p1Value = c.field("p1")
    val p1Node = ObjectNode(p1Value.factory)
    JsonBuilderContext(p1Node, p1Value.factory, p1Value.mapper)
    if (p1 != null) {
        // non-null values fail here
        throw NullPointerException()
    }
    // With p1 null, the empty node makes the request hold "p1": {}. With p2 and p3 handled the
    // same way, the body becomes {"p1":{},"p2":{},"p3":{}}.
    p1Value.setter(p1Node)
    val p2Value = c.field("p2")
    val p2Node = ObjectNode(p2Value.factory)
    JsonBuilderContext(p2Node, p2Value.factory, p2Value.mapper)
    if (p2 != null) {
        // non-null values fail here
        throw NullPointerException()
    }
    p2Value.setter(p2Node)
    val p3Value = c.field("p3")
    val p3Node = ObjectNode(p3Value.factory)
    JsonBuilderContext(p3Node, p3Value.factory, p3Value.mapper)
    if (p3 != null) {
        // non-null values fail here
        throw NullPointerException()
    }
    p3Value.setter(p3Node)
    // Unlike kOptions, this call goes through the proxy's service property, passes no parser and
    // returns the call's result directly.
    return `$proxy`.service.call("TestServices", "notHttpApi", JsonObjectWrapper(args), true)
}
