/*
 * Sends the CalendarService starredBirthdayEvents request with a JSON body that holds only
 * dateFrom and dateTo as ISO strings. Unlike remoteDaysEventsResult, it takes no filters and makes
 * no API flag check.
 */
package circlet.client.api.impl

import circlet.client.api.RemoteDaysEvent
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoString

internal suspend fun CalendarServiceProxy.starredBirthdayEventsResult(dateFrom: KotlinXDate, dateTo: KotlinXDate): Array<RemoteDaysEvent> {
    
    
    // Both dates are required, so both keys are always written.
    val jsonResult = runtime.json.jsonObject {
                val _tmp0 = dateFrom;
                putString("dateFrom", _tmp0.toIsoString());
                val _tmp1 = dateTo;
                putString("dateTo", _tmp1.toIsoString());
                
            }
    // The reply is read as an array of RemoteDaysEvent records, as for remoteDaysEvents.
    return apiService.callNotNull("CalendarService","starredBirthdayEvents", jsonResult, true, null, { json, context -> parseRecordArray<RemoteDaysEvent>(json, context, "RemoteDaysEvent") }) ;
}
