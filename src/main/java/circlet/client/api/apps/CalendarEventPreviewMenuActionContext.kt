/*
 * Serializable menu action input context that identifies a calendar event by id.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CalendarEventPreviewMenuActionContext(val eventId: String) : MenuActionContextIn
