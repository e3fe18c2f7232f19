/*
 * Runs HolidaysResult with all six filters null through decorator, casting the result to
 * Array<HolidaysEvent>.
 */
package circlet.client.api.impl

import circlet.client.api.HolidaysEvent

suspend fun CalendarServiceProxy.holidays(): Array<HolidaysEvent> {
    return decorator.decorate { HolidaysResult(this, null, null, null, null, null, null).invoke(null) } as Array<HolidaysEvent>
}
