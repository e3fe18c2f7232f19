/*
 * Gives any ApiService a Meetings client built as MeetingsProxy with MeetingsApiDecorators.
 */
package circlet.meetings.api.impl

import circlet.meetings.Meetings
import circlet.platform.client.ApiService

fun ApiService.createMeetings(): Meetings = MeetingsProxy(this, MeetingsApiDecorators)
