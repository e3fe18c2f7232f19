/*
 * Builds and sends the CalendarService remoteDaysEvents request. After the Locations working-day
 * flag check, it writes both dates as ISO strings and only the non-null filters into a JSON
 * object, then calls the service.
 */
package circlet.client.api.impl

import circlet.client.api.RemoteDaysEvent
import circlet.platform.api.KotlinXDate
import circlet.platform.api.WorkingDayFlags
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.api.toIsoString

internal suspend fun CalendarServiceProxy.remoteDaysEventsResult(dateFrom: KotlinXDate, dateTo: KotlinXDate, member: String?, team: String?, location: String?, role: String?): Array<RemoteDaysEvent> {
    
    // The flag check runs before the request body is built or sent.
    requireApiFlag(WorkingDayFlags.Locations, apiService)
    val jsonResult = runtime.json.jsonObject {
                val _tmp0 = dateFrom;
                putString("dateFrom", _tmp0.toIsoString());
                val _tmp1 = dateTo;
                putString("dateTo", _tmp1.toIsoString());
                // A null filter is left out of the JSON entirely rather than sent as null.
                member?.let{putString("member", it)}
                team?.let{putString("team", it)}
                location?.let{putString("location", it)}
                role?.let{putString("role", it)}
                
            }
    // The result is parsed as an array of RemoteDaysEvent records and is never null.
    return apiService.callNotNull("CalendarService","remoteDaysEvents", jsonResult, true, null, { json, context -> parseRecordArray<RemoteDaysEvent>(json, context, "RemoteDaysEvent") }) ;
}
