/*
 * Carries a typing event for one channel and member profile with an optional stop flag. Equality,
 * hashing and toString are written by hand over all three fields, in the same way a data class
 * would generate them.
 */
package circlet.client.api

import circlet.platform.api.Ref

class M2Typing(

    val channel: String,

    val profile: Ref<TD_MemberProfile>,

    val stop: Boolean?

) {

    /**
     * Starts at zero and folds each field with multiplier 31, so field order matters; a null stop
     * adds 0.
     */
    override fun hashCode(): Int {
        var _hash = 0
        _hash = 31 * _hash + channel.hashCode()
        _hash = 31 * _hash + profile.hashCode()
        _hash = 31 * _hash + (stop?.hashCode() ?: 0)
        return _hash
    }

    override fun toString(): String {
        return "M2Typing(channel=$channel, profile=$profile, stop=$stop)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is M2Typing) return false

        if (channel != other.channel) return false
        if (profile != other.profile) return false
        // A null stop equals only another null stop, so null, false and true are three distinct
        // states.
        if (stop != other.stop) return false

        return true
    }

}
