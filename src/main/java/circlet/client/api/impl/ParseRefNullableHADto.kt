/*
 * Adapts parse_HA_Dto into a singleton suspend function that returns a nullable HA_Dto from the
 * platform httpApi package.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.platform.api.httpApi.HA_Dto

internal object ParseRefNullableHADto : suspend (JsonElement, CallContext) -> HA_Dto? {
    override suspend fun invoke(element: JsonElement, context: CallContext): HA_Dto? = parse_HA_Dto(element, context)
}
