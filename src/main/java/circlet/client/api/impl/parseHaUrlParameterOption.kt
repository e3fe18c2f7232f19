/*
 * Builds an HA_UrlParameterOption by giving the whole JSON object to the context registry without
 * a type name.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_UrlParameterOption
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseHaUrlParameterOption(reader: JsonElement, context: CallContext): HA_UrlParameterOption {
    // A non-object element fails in asObject, and a null registry result fails at the !!.
    return context.registry.deserialize<HA_UrlParameterOption>(reader.asObject(), context)!!
}
