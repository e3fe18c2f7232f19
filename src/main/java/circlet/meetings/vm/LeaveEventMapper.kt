/*
 * Maps an optional article to a leave action, returning null for every input, so no action is
 * produced.
 */
package circlet.meetings.vm

import circlet.client.api.ArticleRecord
import libraries.coroutines.extra.Lifetimed

class LeaveEventMapper : Function2<Lifetimed, ArticleRecord?, AnActionWithContext?> {

    override fun invoke(lifetimed: Lifetimed, articleRecord: ArticleRecord?): AnActionWithContext? {
        return null
    }
}
