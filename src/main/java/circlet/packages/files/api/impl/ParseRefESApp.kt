/*
 * Adapts parse_ES_App into a callable object whose invoke forwards the element and call context
 * and returns its result.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_ES_App

class ParseRefESApp {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_ES_App(element, context)
    companion object { val INSTANCE = ParseRefESApp() }
}
