/*
 * Contract: signal a new event, or filter events by predicate within a lifetime.
 */
package circlet.notification

import libraries.coroutines.extra.LifetimeSource

interface WebNotificationsServiceVm {
    fun newEvent()

    fun filterEvents(isApplicable: (WebNotificationEventVm) -> Boolean, lifetime: LifetimeSource)
}
