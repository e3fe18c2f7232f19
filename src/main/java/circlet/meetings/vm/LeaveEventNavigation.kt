/*
 * Navigates to the article's blog location when invoked.
 */
package circlet.meetings.vm

import circlet.calendar.RecurringEventModification
import circlet.client.api.ArticleRecord
import circlet.client.api.Navigator
import runtime.routing.Location

class LeaveEventNavigation(
    private val onNavigate: (Location, Boolean) -> Unit,
    private val record: ArticleRecord,
) {

    /**
     * The recurring-event modification does not change the target, and the second navigation
     * argument is always true.
     */
    suspend operator fun invoke(modification: RecurringEventModification) {
        val location = Navigator.blog.forArticle(record)
        onNavigate(location, true)
    }
}
