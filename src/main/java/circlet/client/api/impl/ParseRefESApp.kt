package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.compat.impl.parse_ES_App

class ParseRefESApp
{
    companion object
    {
        // Single shared instance created on class load; the class holds no state between calls.
        val instance = ParseRefESApp()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : circlet.apps.ES_App
    {
        return parse_ES_App(element, context)
    }
}
