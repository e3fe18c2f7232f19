/*
 * Parameter naming a reviewer by profile id, with an optional code-owner flag and an optional
 * quality-gate slot that is marked deprecated for the HTTP API. All three fields decide equality,
 * hashing and toString.
 */
package circlet.code.api

import circlet.platform.api.annotations.HttpApiDeprecated

class ReviewerParam(val profileId: String, val isCodeOwner: Boolean? = null, @HttpApiDeprecated val qualityGateSlot: CodeReviewParticipantSlotBase? = null) {
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ReviewerParam -> return false
        }
        when {
            profileId != other.profileId -> return false
            // A null isCodeOwner differs from false, so an unset flag and an explicit false are
            // not equal.
            isCodeOwner != other.isCodeOwner -> return false
            qualityGateSlot != other.qualityGateSlot -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = profileId.hashCode()
        // Null optional fields hash as 0, matching equals where two nulls compare equal.
        result = 31 * result + (isCodeOwner?.hashCode() ?: 0)
        result = 31 * result + (qualityGateSlot?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ReviewerParam(profileId=$profileId, isCodeOwner=$isCodeOwner, qualityGateSlot=$qualityGateSlot)"
}
