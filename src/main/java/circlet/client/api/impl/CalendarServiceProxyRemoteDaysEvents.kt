/*
 * Decorated entry point for the remoteDaysEvents query: it runs remoteDaysEventsResult inside
 * decorator.decorate and passes all six arguments unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.RemoteDaysEvent
import circlet.platform.api.KotlinXDate

internal suspend fun CalendarServiceProxy.remoteDaysEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate, member: String?, team: String?, location: String?, role: String?): Array<RemoteDaysEvent> = decorator.decorate {  remoteDaysEventsResult(
dateFrom,
dateTo,
member,
team,
location,
role,
) }
