/*
 * Forms a meeting key from the arena prefix followed by the id.
 */
package circlet.meetings

import circlet.platform.api.Arena

fun getMeetingKey(arena: Arena<*>, meetingId: String): String {
    // With RMeetingArena, id abc gives meet_abc.
    return arena.prefix + meetingId
}
