/*
 * Maps a JSON element to an HA_Resource by forwarding it and the call context to parse_HA_Resource
 * from a callable instance.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.platform.api.httpApi.HA_Resource

class ParseRefHAResource
{
    companion object
    {
        val instance = ParseRefHAResource()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : HA_Resource
    {
        return parse_HA_Resource(element, context)
    }
}
