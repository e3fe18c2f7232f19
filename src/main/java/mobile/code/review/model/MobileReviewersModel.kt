/*
 * Holds the state for choosing reviewers: the user's own profile reference, the candidate
 * participants, the chosen profile references and a language id, with value equality over all
 * four.
 */
package mobile.code.review.model

import circlet.client.api.TD_MemberProfile
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.platform.api.Ref

public class MobileReviewersModel(
    public val myProfile: Ref<TD_MemberProfile>,
    public val participants: List<ParticipantSelectorItem>,
    public val selected: Set<Ref<TD_MemberProfile>>,
    public val languageId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileReviewersModel) return false
        if (myProfile != other.myProfile) return false
        // participants is a List, so its order matters, while selected is a Set and compares
        // regardless of order.
        if (participants != other.participants) return false
        if (selected != other.selected) return false
        if (languageId != other.languageId) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same four fields as equals, so equal models always hash alike.
        var result = myProfile.hashCode()
        result = 31 * result + participants.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + languageId.hashCode()
        return result
    }

    override fun toString(): String {
        return "MobileReviewersModel(myProfile=$myProfile, participants=$participants, selected=$selected, languageId=$languageId)"
    }
}
