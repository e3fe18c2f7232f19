/*
 * Reads a day's events as an array of RemoteDaysEvent records through parseRecordArray.
 */
package circlet.client.api.impl

import circlet.client.api.RemoteDaysEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseDaysEvents(json: JsonElement, context: CallContext): Array<RemoteDaysEvent> =
    parseRecordArray<RemoteDaysEvent>(json, context, "RemoteDaysEvent")
