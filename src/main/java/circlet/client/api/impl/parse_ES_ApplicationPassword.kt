/*
 * Reads a JSON payload into a list of ES_ApplicationPassword records by delegating to
 * parseRecordList with that type name.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.ES_ApplicationPassword
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_ES_ApplicationPassword(json: JsonElement, context: CallContext): List<ES_ApplicationPassword> =
    parseRecordList<ES_ApplicationPassword>(json, context, "ES_ApplicationPassword")
