/*
 * Forwards a JSON element and call context to parse_TD_Location, returning its result typed as
 * Any?.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_TD_Location
import circlet.platform.api.CallContext
import runtime.json.JsonElement

public object RefNullableTDLocationParser {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_TD_Location(element, context)
}
