package mobile.code.review.diff

import circlet.code.review.discussions.DiffLineRange
import kotlin.comparisons.compareValues

/**
 * Compares two discussions by the start line number of each one's current range value using
 * compareValues, so sorting with it puts discussions that start earlier first.
 */
class StartLineComparator : Comparator<MobileCodeReviewDiscussionVM> {
    /**
     * Orders discussions by the line where their range starts.
     */
    override fun compare(discussionA: MobileCodeReviewDiscussionVM, discussionB: MobileCodeReviewDiscussionVM): Int {
        val a = discussionA.lineDiscussionVM.range.value.start.number
        val b = discussionB.lineDiscussionVM.range.value.start.number
        return compareValues(a, b)
    }
}
