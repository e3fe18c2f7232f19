/*
 * Builds the route to a meeting by appending its id to the meetings path.
 */
package circlet.meetings

import circlet.client.api.MeetingsNavigator
import runtime.routing.Location

fun DTO_Meeting.getMeetingLocation(): Location =
    Location(MeetingsNavigator.meetings.appendPath(id))
