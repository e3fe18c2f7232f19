/*
 * Turns parse_HA_UrlParameter into a singleton suspend parser object that forwards the JSON
 * element and call context and returns its result.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.platform.api.httpApi.HA_UrlParameter

internal object ParseRefNullableHAUrlParameter : suspend (JsonElement, CallContext) -> HA_UrlParameter? {
    override suspend fun invoke(element: JsonElement, context: CallContext): HA_UrlParameter? = parse_HA_UrlParameter(element, context)
}
