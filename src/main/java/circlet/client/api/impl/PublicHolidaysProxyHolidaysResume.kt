/*
 * Calls holidays with all three arguments null and returns the resulting list.
 */
package circlet.client.api.impl

internal suspend fun PublicHolidaysProxy.holidaysResume(): List<Holiday> {
    return holidays(null, null, null)
}
