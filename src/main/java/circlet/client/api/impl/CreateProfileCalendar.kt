/*
 * Sends a createProfileCalendar request to CalendarService with the profile id and name, and
 * returns the Ref parsed from the non-null response.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarInfo
import circlet.client.api.CalendarOptions
import circlet.platform.api.Ref
import runtime.json.jsonObject

internal suspend fun CalendarServiceProxy.createProfileCalendar(
    profileId: String,
    name: String,
    options: CalendarOptions?
): Ref<CalendarInfo> = refProvider.execute {
    apiService.callNotNull<Ref<CalendarInfo>>("CalendarService", "createProfileCalendar", jsonObject {
        "profileId" to profileId
        "name" to name
        // When options is null the "options" field is left out of the request, not sent as JSON
        // null.
        if (options != null) {
            field("options").obj {
                parse_Ref_CalendarInfo_1(options, this, apiService.serializationRegistry)
            }
        }
    }, true, null, { json, context -> parse_Ref_CalendarInfo(json, context) })
}
