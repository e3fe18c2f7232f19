/*
 * Parses a JSON element by passing it and the call context straight to parse_ES_App, returning its
 * result untyped.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefNullableESApp {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ES_App(element, context)
    }
}
