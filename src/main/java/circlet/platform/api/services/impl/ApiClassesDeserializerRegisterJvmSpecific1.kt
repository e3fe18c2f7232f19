/*
 * Builds an object from a JSON element by switching on a type name, passing each of six registered
 * names to its own parse function and rejecting any other name with an IllegalArgumentException.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal suspend fun deserializeByType(element: JsonElement, type: String, context: CallContext): Any {
    // Only the ResponsePacket and CallData parsers receive the call context, and a null result
    // from the TransportServiceMessage parser throws a NullPointerException through the not-null
    // assertion.
    return when (type) {
        "TransportServiceMessage" -> parseTransportServiceMessage(element)!!
        "RequestPacket" -> parseRequestPacket(element)
        "ResponsePacket" -> parseResponsePacket(element, context)
        "CallData" -> parseCallData(element, context)
        "AccessRecord" -> parseAccessRecord(element)
        "TokenInfo" -> parseTokenInfo(element)
        else -> throw IllegalArgumentException("type $type is not registered")
    }
}
