/*
 * Gives the review details screen a typed factory for navigating to the issue screen, forwarding
 * all thirteen arguments unchanged to the shared GotoanyDirections.issue action.
 */
package circlet.android.ui.mr

import androidx.navigation.NavDirections
import com.jetbrains.space.GotoanyDirections

/**
 * The screen's outgoing navigation is the graph's global issue action; every argument defaults to
 * null as in GotoanyDirections.ActionIssueFragment.
 */
class MergeRequestDetailsFragmentDirections private constructor() {
    companion object {
        /**
         * Arguments are passed by position, so their order must match GotoanyDirections.issue;
         * because every parameter is String?, a swapped pair, such as projectId and projectKey,
         * would still compile and send the wrong values.
         */
        fun issue(
            issueId: String? = null,
            issueNumber: String? = null,
            projectId: String? = null,
            projectKey: String? = null,
            messageId: String? = null,
            channelId: String? = null,
            todoId: String? = null,
            status: String? = null,
            boardId: String? = null,
            sprintId: String? = null,
            title: String? = null,
            description: String? = null,
            cloneFromIssueId: String? = null
        ): NavDirections = GotoanyDirections.issue(
            issueId, issueNumber, projectId, projectKey, messageId, channelId, todoId, status,
            boardId, sprintId, title, description, cloneFromIssueId
        )
    }
}
