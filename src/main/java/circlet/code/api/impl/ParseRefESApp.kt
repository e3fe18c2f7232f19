/*
 * Wraps parse_ES_App from the client package as a callable object, passing element and context
 * through and returning the result as Any?.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ParseRefESApp {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ES_App(element, context)
    }

    companion object {
        val instance = ParseRefESApp()
    }
}
