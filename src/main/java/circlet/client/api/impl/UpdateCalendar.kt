/*
 * Packs the arguments into an UpdateCalendarRequest and runs its invoke inside the proxy's
 * decorator, returning the resulting Ref.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref

/**
 * Performs actual call to the service.
 */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
suspend fun PublicHolidaysProxy.updateCalendar(id: String?, name: String?, location: String?): Ref<*> {
    val request = UpdateCalendarRequest(this, id, name, location)
    return decorator.decorate(request::invoke)
}
