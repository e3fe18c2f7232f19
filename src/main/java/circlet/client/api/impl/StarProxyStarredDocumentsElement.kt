/*
 * Parses a starred documents element into a string list through parseStringList.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun CallContext.starredDocumentsElement(_elem: JsonElement): Any? {
    return parseStringList(_elem)
}
