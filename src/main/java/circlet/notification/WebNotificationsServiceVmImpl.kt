/*
 * Both service calls have empty bodies and return at once with no effect.
 */
package circlet.notification

import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging

class WebNotificationsServiceVmImpl : WebNotificationsServiceVm {
    override fun newEvent() {
    }

    /**
     * Neither the predicate nor the lifetime is used.
     */
    override fun filterEvents(isApplicable: (WebNotificationEventVm) -> Boolean, lifetime: LifetimeSource) {
    }

    companion object : KLogging()
}
