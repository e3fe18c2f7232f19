/*
 * Deletes a holiday by id: deleteHoliday runs deleteHolidayResult inside the proxy's decorator,
 * and deleteHolidayResult sends that id as a PublicHolidays deleteHoliday call.
 */
package circlet.client.api.impl

import runtime.json.buildJson

internal suspend fun PublicHolidaysProxy.deleteHoliday(holidayId: String) {
    // The request runs through the proxy's call decorator.
    decorator.decorate {
        deleteHolidayResult(holidayId)
    }
}

internal suspend fun PublicHolidaysProxy.deleteHolidayResult(holidayId: String) {
    val envelope = buildJson {
        putString("id", holidayId)
    }
    service.call("PublicHolidays", "deleteHoliday", envelope, true)
}
