/*
 * Describes a meeting's conference as a kind plus an optional URL, and can be serialized for both
 * the API and the database.
 */
package circlet.common.meetings

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class EventConferenceData(
    val kind: EventConferenceKind = EventConferenceKind.CUSTOM,
    val url: String? = null
) {
    /**
     * These shared presets leave url null. A default-constructed value is CUSTOM with no url.
     */
    companion object {
        val googleMeetData = EventConferenceData(kind = EventConferenceKind.GOOGLE_MEET)
        val spaceTelekomData = EventConferenceData(kind = EventConferenceKind.SPACE_TELEKOM)
        val none = EventConferenceData(kind = EventConferenceKind.NONE)
    }
}
