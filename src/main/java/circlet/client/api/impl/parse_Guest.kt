/*
 * Returns the GlobalRole.Guest object without reading the JSON or the context.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalRole
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_Guest(reader: JsonElement, context: CallContext): GlobalRole.Guest {
    return GlobalRole.Guest
}
