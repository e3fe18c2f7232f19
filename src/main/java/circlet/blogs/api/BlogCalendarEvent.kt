/*
 * Describes a serializable calendar event for a blog. Every field is nullable, and as a data class
 * its equality compares all five fields.
 */
package circlet.blogs.api

import circlet.platform.api.ATimeZone
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class BlogCalendarEvent(
    val starts: KDateTime?,
    val ends: KDateTime?,
    val timezone: ATimeZone?,
    val rooms: List<String>?,
    val allDay: Boolean?
)
