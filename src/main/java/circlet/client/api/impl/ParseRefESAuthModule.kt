/*
 * Routes a JSON element and call context to parse_ES_AuthModule and returns the ES_AuthModule it
 * yields, reachable through the companion's shared instance.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.auth.modules.ES_AuthModule

class ParseRefESAuthModule
{
    companion object
    {
        val instance = ParseRefESAuthModule()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : ES_AuthModule
    {
        return parse_ES_AuthModule(element, context)
    }
}
