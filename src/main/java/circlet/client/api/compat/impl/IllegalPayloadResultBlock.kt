/*
 * Runs the illegalPayload call of TestServices with no arguments and rebuilds its reply as a
 * TrickyNonParsablePayload from the boolean "flag" field.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.TrickyNonParsablePayload
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.getElement
import runtime.json.JsonBuilderContext

@Suppress("ClassName", "RemoveRedundantQualifierName", "NAME_SHADOWING", "UNUSED_VARIABLE")
internal class IllegalPayloadResultBlock(private val proxy: TestServicesProxy) : suspend () -> TrickyNonParsablePayload {
    override suspend operator fun invoke(): TrickyNonParsablePayload {
        val op = com.fasterxml.jackson.databind.node.ObjectNode(runtime.json.objectMapper.nodeFactory)
        runtime.json.JsonBuilderContext(op, runtime.json.objectMapper.nodeFactory, runtime.json.objectMapper).let { context ->
        }
        // The reply must be a JSON object holding a flag element. A reply that is not an object
        // fails the cast with ClassCastException, and a missing element fails the !! with
        // NullPointerException.
        return ApiService.callNotNullDefaults(proxy.service, "TestServices", "illegalPayload", JsonObjectWrapper(op), true, { json, _ ->
            TrickyNonParsablePayload(asBoolean(getElement("flag", json as JsonObject)!! as JsonValue))
        })
    }
}
