/*
 * Holds the id, project id, display name and optional link of a newly created issue.
 */
package circlet.android.ui.issue

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class CreatedIssueInfo(val issueId: String, val projectId: String, val issueName: String, val link: String?)
