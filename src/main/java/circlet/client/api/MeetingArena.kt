/*
 * Arena for MeetingRecord values with the fixed prefix "Meeting", whose enabled getter always
 * returns true.
 */
package circlet.client.api

import circlet.platform.api.Arena

public object MeetingArena : Arena<MeetingRecord> {
    val enabled: kotlin.Boolean
        get() = true

    override val prefix: kotlin.String
        get() = "Meeting"
}
