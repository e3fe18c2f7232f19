/*
 * Groups one member-with-team profile with references to that member's absence records, compared
 * and hashed by both fields.
 */
package circlet.client.api

import circlet.platform.api.Ref

public class AbsenceEvent(
    public val profile: TD_MemberWithTeam,
    public val events: List<Ref<AbsenceRecord>>
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbsenceEvent) return false

        if (profile != other.profile) return false
        if (events != other.events) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = profile.hashCode()
        // List equality and hash both depend on order, so the same records in another order give
        // another hash.
        result = 31 * result + events.hashCode()
        return result
    }

    public override fun toString(): String {
        return "AbsenceEvent(profile=$profile, events=$events)"
    }
}
