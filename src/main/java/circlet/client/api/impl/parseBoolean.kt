/*
 * An extension that reads this element as a single JSON value and returns its boolean.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asValue

suspend fun JsonElement.parseBoolean(context: CallContext): Boolean {
    val json = this
    return json.asValue().asBoolean()
}
