/*
 * Pairs a member profile reference with one of that member's location assignments and an optional
 * map point, and gives the pair value equality over all three fields.
 */
package circlet.client.api

import circlet.platform.api.Ref

class TD_MemberInLocationMap(val profile: Ref<TD_MemberProfile>, val memberLocation: TD_MemberLocation, val  locationMapPoint: TD_LocationMapPoint?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TD_MemberInLocationMap) return false

        if (profile != other.profile) return false
        // TD_MemberLocation does not override equals, so this comparison is by reference, not by
        // field values.
        if (memberLocation != other.memberLocation) return false
        if (locationMapPoint != other.locationMapPoint) return false

        return true
    }

    override fun hashCode(): Int {
        var result = profile.hashCode()
        result = 31 * result + memberLocation.hashCode()
        // A null map point adds 0 to the hash, and two null points count as equal.
        result = 31 * result + (locationMapPoint?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TD_MemberInLocationMap(profile=$profile, memberLocation=$memberLocation, locationMapPoint=$locationMapPoint)"
    }
}
