package circlet.android.ui.issue.issueList

import androidx.navigation.NavDirections
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract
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
            issueId, null, null, projectKey, null, null, null, null, null, null, issueTitle, null, myIssueTitle
        )

        /**
         * Opens the issue screen on an existing issue (issueId and projectId) or, with a project key
         * and cloneFromIssueId, on a copy of that issue.
         */
        fun actionEditIssue(
            issueId: String?,
            projectId: String?,
            projectKey: String?,
            cloneFromIssueId: String?
        ): NavDirections = GotoanyDirections.issue(
            issueId, null, projectId, projectKey, null, null, null, null, null, null, null, null, cloneFromIssueId
        )

        /**
         * Opens the project picker that hands the chosen project back (ARG_PROJECT_ID), which the
         * issue list reads when it resumes.
         */
        fun actionIssuesToProjectSelection(): NavDirections = GotoanyDirections.projectSelection(
            ProjectSelectionContract.ProjectSelectionMode.PROJECT_DASHBOARD
        )
    }
}
