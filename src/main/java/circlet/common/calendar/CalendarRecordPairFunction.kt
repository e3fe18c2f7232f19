/*
 * Callable on an arena record and a lambda that never calls the lambda and always answers true.
 */
package circlet.common.calendar

import circlet.platform.api.ARecord

private class CalendarRecordPairFunction {
    operator fun invoke(arena: ARecord, function: () -> Any?) = true
}
