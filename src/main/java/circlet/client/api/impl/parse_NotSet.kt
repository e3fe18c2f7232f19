/*
 * Returns the NotSet object, ignoring both the JSON element and the context.
 */
package circlet.client.api.impl

import circlet.client.api.search.NotSet
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_NotSet(reader: JsonElement, context: CallContext): NotSet {
    return NotSet
}
