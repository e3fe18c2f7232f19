/*
 * Extension that wraps an ApiService in a CalendarServiceProxy using the
 * CalendarServiceApiDecorators object.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarService
import circlet.platform.client.ApiService

fun ApiService.toCalendarService(): CalendarService = CalendarServiceProxy(this, CalendarServiceApiDecorators)
