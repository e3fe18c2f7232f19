/*
 * Checks the migrateTagsToTopics reply and returns a fresh, empty MigrateTagsToTopicsResult.
 */
package circlet.planning

import circlet.planning.MigrateTagsToTopicsResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asInt
import runtime.json.getElement
import runtime.json.objectMapper

internal suspend fun migrateTagsToTopicsParser(it: JsonElement, ctx: CallContext): MigrateTagsToTopicsResult {
    val mapper = objectMapper
    // A reply that is not a JSON object fails here with ClassCastException, and a missing counter
    // fails below with NullPointerException.
    val obj = it as JsonObject
    // Each counter must be present; the values are read but not passed on.
    (obj.getElement("topicsCreated")!! as JsonValue).asInt()
    (obj.getElement("issuesUpdated")!! as JsonValue).asInt()
    (obj.getElement("planItemsUpdated")!! as JsonValue).asInt()
    return MigrateTagsToTopicsResult()
}
