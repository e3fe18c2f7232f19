/*
 * Routing location for the meeting rooms management page at manage/meetings.
 */
package circlet.client.api

import runtime.routing.Location

class ConferenceRoomsLocation : Location("manage/meetings")
