/*
 * Shared decorator collection that createCalendarEvents hands to CalendarEventsProxy.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object CalendarEventsApiDecorators : ApiDecoratorCollection()
