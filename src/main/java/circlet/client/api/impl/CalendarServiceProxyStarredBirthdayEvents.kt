/*
 * Decorated entry point for starredBirthdayEvents, forwarding both dates to
 * starredBirthdayEventsResult inside decorator.decorate.
 */
package circlet.client.api.impl

import circlet.client.api.RemoteDaysEvent
import circlet.platform.api.KotlinXDate

internal suspend fun CalendarServiceProxy.starredBirthdayEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate): Array<RemoteDaysEvent> = decorator.decorate {  starredBirthdayEventsResult(
dateFrom,
dateTo,
) }
