/*
 * Reads a bare JSON array into PR_ProjectStats objects with one registry call per item, keeping
 * array order.
 */
package circlet.client.api.impl

import circlet.client.api.PR_ProjectStats
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements

/**
 * The reader must be the array itself, not a page wrapper, or the cast throws ClassCastException.
 */
suspend fun parseProjectStatsList(reader: JsonElement, context: CallContext): List<PR_ProjectStats> =
    (reader as JsonArray).elements().map { context.registry.deserialize<PR_ProjectStats>(it.asObject(), context, "PR_ProjectStats")!! }
