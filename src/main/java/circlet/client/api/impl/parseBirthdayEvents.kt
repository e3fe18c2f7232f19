/*
 * Reads BirthdayEvent records through parseRecordArray under that class name, and the returned
 * array is nullable.
 */
package circlet.client.api.impl

import circlet.client.api.BirthdayEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseBirthdayEvents(json: JsonElement, context: CallContext): Array<BirthdayEvent>? =
    parseRecordArray<BirthdayEvent>(json, context, "BirthdayEvent")
