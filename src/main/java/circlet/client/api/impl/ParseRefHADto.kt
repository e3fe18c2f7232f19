/*
 * Invoking the shared instance suspends on parse_HA_Dto with the given element and context and
 * returns its HA_Dto.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ParseRefHADto
{
    companion object
    {
        val instance = ParseRefHADto()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : circlet.platform.api.httpApi.HA_Dto
    {
        return parse_HA_Dto(element, context)
    }
}
