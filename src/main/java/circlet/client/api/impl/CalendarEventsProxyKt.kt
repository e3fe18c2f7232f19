/*
 * Builds a CalendarEvents proxy over this service using CalendarEventsApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarEvents
import circlet.platform.client.ApiService

public fun ApiService.createCalendarEvents(): CalendarEvents = CalendarEventsProxy(this, CalendarEventsApiDecorators)
