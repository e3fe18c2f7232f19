/*
 * Maps every record to null, so three records give a list of three nulls.
 */
package circlet.common.calendar

import circlet.platform.api.ARecord

private class CalendarRecordListMapper {
    operator fun invoke(results: List<ARecord>) = results.map { null }
}
