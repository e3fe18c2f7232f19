/*
 * Reads an optional AccessRecord by passing the JSON to parseRecord under the class name
 * "AccessRecord".
 */
package circlet.client.api.impl

import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseAppsWithConnectionProblems(json: JsonElement, context: CallContext): AccessRecord? =
    parseRecord<AccessRecord>(json, context, "AccessRecord")
