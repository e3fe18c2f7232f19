/*
 * Reads the serverVersion reply as a JSON value and returns it as nullable text.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText2
import runtime.json.asValue

internal suspend fun serverVersionParser(element: JsonElement, c: CallContext):  String? {
    return element.asValue().asText2()
}
