/*
 * Statistics per quick filter as a sealed hierarchy: each subclass takes a total, AuthoredByMe
 * also takes a turn status and NeedsMyReview a list of authors. Of these constructor parameters,
 * only authors is kept as a property.
 */
package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

sealed class ReviewListQuickFilterStats {
    class Open(total: Int) : ReviewListQuickFilterStats()
    class AuthoredByMe(total: Int, turnStatus: TurnStatus) : ReviewListQuickFilterStats()
    class NeedsMyReview(total: Int, val authors: List<Ref<TD_MemberProfile>>) : ReviewListQuickFilterStats()
    class NeedsMyAttention(total: Int) : ReviewListQuickFilterStats()
}
