/*
 * Exposes parse_HA_Enum as a stateless suspend function object that returns a nullable HA_Enum and
 * passes its arguments through untouched.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.platform.api.httpApi.HA_Enum

internal object ParseRefNullableHAEnum : suspend (JsonElement, CallContext) -> HA_Enum? {
    override suspend fun invoke(element: JsonElement, context: CallContext): HA_Enum? = parse_HA_Enum(element, context)
}
