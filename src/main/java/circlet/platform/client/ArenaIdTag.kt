package circlet.platform.client

import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getStringOrNull

/**
 * Reads the arena id of a JSON object, or an empty string when it has none.
 */
internal val additionalTag: (JsonElement) -> String = { json ->
    (json as JsonObject).getStringOrNull("arenaId") ?: ""
}
