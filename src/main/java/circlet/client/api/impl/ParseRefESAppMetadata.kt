/*
 * Callable wrapper whose invoke returns whatever parse_ES_AppMetadata produces from the given JSON
 * element and call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ParseRefESAppMetadata
{
    companion object
    {
        val instance = ParseRefESAppMetadata()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : circlet.client.api.apps.ES_AppMetadata
    {
        return parse_ES_AppMetadata(element, context)
    }
}
