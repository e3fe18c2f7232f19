/*
 * Builds an HA_UrlParameter from a JSON object. id, name and the options array are required, and
 * each option is read through the registry under "HA_UrlParameterOption". deprecation and
 * experimental are optional and also go through the registry by type name.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Deprecation
import circlet.platform.api.httpApi.HA_Experimental
import circlet.platform.api.httpApi.HA_UrlParameter
import circlet.platform.api.httpApi.HA_UrlParameterOption
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_HA_UrlParameter(reader: JsonElement, context: CallContext): HA_UrlParameter {
    val json = reader as JsonObject
    // An absent "options" key throws, while an empty array gives an empty list. A null registry
    // result for any option or marker that is present also throws from !!.
    return HA_UrlParameter(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        options = getElement("options", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<HA_UrlParameterOption>(it.asObject(), context, "HA_UrlParameterOption")!! } },
        deprecation = getElement("deprecation", json)?.let { context.registry.deserialize<HA_Deprecation>(it.asObject(), context, "HA_Deprecation")!! },
        experimental = getElement("experimental", json)?.let { context.registry.deserialize<HA_Experimental>(it.asObject(), context, "HA_Experimental")!! }
    )
}
