/*
 * Checks MobileReviewUserAction.Author.buildViews, which turns a list of author actions into views
 * at the same indexes, or null where an action gets no view; the pending count picks the end-turn
 * title.
 */
package mobile.code.review.model

import circlet.code.review.AuthorAction
import org.junit.Assert.assertEquals
import org.junit.Test
import runtime.stringUtils.addEllipsis

class MobileReviewUserActionTest {
    /**
     * Only the pending count varies; the other constructor arguments are fixed, with a no-op
     * callback.
     */
    private fun author(pending: Int) = MobileReviewUserAction.Author(emptyList(), pending, null, 1) {}

    @Test
    fun theAuthorsEndTurnDependsOnPendingItemsAndOnlyClosingIsDestructive() {
        val actions = listOf(AuthorAction.EndTurn, AuthorAction.CloseReview, AuthorAction.Merge)
        val withPending = author(2).buildViews(actions)
        assertEquals("Update review", withPending[0]!!.title)
        // Close gets an ellipsis on its title and the destructive style.
        assertEquals("Close review".addEllipsis() to MobileReviewUserAction.Style.DESTRUCTIVE, withPending[1]!!.title to withPending[1]!!.style)
        // Merge gets no view in this setup.
        assertEquals(null, withPending[2])
        // With zero pending items the end-turn title changes.
        assertEquals("Wait for response", author(0).buildViews(actions)[0]!!.title)
    }
}
