package circlet.client.api.impl

import circlet.client.api.RemoteDaysEvent
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toJvmDate

internal suspend fun CalendarServiceProxy.starredBirthdayEventsResult(dateFrom: KotlinXDate, dateTo: KotlinXDate): Array<RemoteDaysEvent> {
    
    
    // Unlike remoteDaysEvents, this call checks no API flag; both dates are always sent.
    val jsonResult = runtime.json.objectWrapper  {
                val _tmp0 = dateFrom;
                put(_tmp0.toJvmDate(), "dateFrom");
                val _tmp1 = dateTo;
                put(_tmp1.toJvmDate(), "dateTo");
                
            }
    // Shares the RemoteDaysEvent type but uses its own parser, parseStarredBirthdayEvents.
    return apiService.callNotNullDefaults("CalendarService","starredBirthdayEvents", jsonResult, true, { json, context -> parseStarredBirthdayEvents(json, context) }) ;
}
