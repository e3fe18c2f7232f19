package circlet.android.ui.issue.issueList

import androidx.navigation.NavDirections
import com.jetbrains.space.GotoanyDirections

class IssueListFragmentDirections private constructor() {
    companion object {
        /**
         * Only the project key, issue id and titles are forwarded; every other argument of
         * GotoanyDirections.issue is passed as null.
         */
        fun issue(
            projectKey: String? = null,
            issueId: String? = null,
            issueTitle: String? = null,
            myIssueTitle: String? = null
        ): NavDirections = GotoanyDirections.issue(
            projectKey, null, issueId, issueTitle, null, null, null, null, null, null, null, null, myIssueTitle
        )
    }
}
