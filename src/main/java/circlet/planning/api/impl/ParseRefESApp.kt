/*
 * Forwards the element and context to parse_ES_App from the client API package and returns its
 * result as Any?.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parse_ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefESApp {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ES_App(element, context)
    }

}
