/*
 * Wraps parse_ES_App so that a JSON element and call context can be parsed through a shared
 * callable instance.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ParseRefESApp
{
    companion object
    {
        val instance = ParseRefESApp()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : circlet.client.api.apps.ES_App
    {
        return parse_ES_App(element, context)
    }
}
