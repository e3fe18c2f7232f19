/*
 * Holds two navigation locations, each created lazily on first access and then reused.
 */
package circlet.client.api

object MeetingsNavigator {
    val meetings by lazy { MeetingNavigationLocation() }
    val manageMeetings by lazy { ConferenceRoomsLocation() }
}
