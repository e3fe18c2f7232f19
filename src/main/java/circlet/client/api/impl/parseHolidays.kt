/*
 * Extension that reads PublicHoliday records into an array through parseRecordArray under the type
 * name "PublicHoliday".
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun JsonElement.parseHolidays(context: CallContext): Array<PublicHoliday> {
    val json = this
    return parseRecordArray<PublicHoliday>(json, context, "PublicHoliday")
}
