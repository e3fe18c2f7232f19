/*
 * Gives parse_HA_UrlParameter an object form; instance(element, context) forwards both arguments
 * and returns the HA_UrlParameter.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.platform.api.httpApi.HA_UrlParameter

class ParseRefHAUrlParameter
{
    companion object
    {
        val instance = ParseRefHAUrlParameter()
    }

    // Suspends, so callers must be inside a coroutine.
    suspend operator fun invoke(element: JsonElement, context : CallContext) : HA_UrlParameter
    {
        return parse_HA_UrlParameter(element, context)
    }
}
