/*
 * Object form of parse_HA_Enum: the suspending invoke forwards its JSON element and call context
 * and returns the result.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ParseRefHAEnum
{
    companion object
    {
        val instance = ParseRefHAEnum()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : circlet.platform.api.httpApi.HA_Enum
    {
        return parse_HA_Enum(element, context)
    }
}
