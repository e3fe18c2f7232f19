/*
 * Forwards a JSON element and call context to parse_ES_App, returning whatever it produces typed
 * as Any?.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement

public object RefNullableESAppParser {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_ES_App(element, context)
}
