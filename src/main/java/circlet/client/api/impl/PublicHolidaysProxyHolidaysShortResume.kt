/*
 * Calls holidaysShort with both arguments null and returns the resulting list.
 */
package circlet.client.api.impl

internal suspend fun PublicHolidaysProxy.holidaysShortResume(): List<HolidayShort> {
    return holidaysShort(null, null)
}
