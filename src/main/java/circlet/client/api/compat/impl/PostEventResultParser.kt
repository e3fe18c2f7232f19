/*
 * Reads the postEvent reply as a JSON value and converts it to a Long.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asLong
import runtime.json.asValue

internal suspend fun postEventResultParser(element: JsonElement, c: CallContext):  Long {
    return element.asValue().asLong()
}
