/*
 * Shows and changes the status of an issue. The current status follows the editor's issue
 * property. The status choices are loaded for the issue's project. Selecting a status waits for
 * that list and applies the matching entry through the editor.
 */
package circlet.planning.issue.editing

import circlet.client.api.ProjectIdentifier
import circlet.planning.Issue
import circlet.planning.api.impl.toIssues
import circlet.planning.issueEditor.IssueEditor
import circlet.planning.issueEditor.OptimisticIssueEditor
import circlet.planning.issueEditor.getProject
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.awaitLoaded
import runtime.reactive.loadDefault
import runtime.reactive.property.map

class IssueStatusVM(
    editor: OptimisticIssueEditor,
    issueRef: Ref<Issue>,
    val client: KCircletClient,
    lt: Lifetime
) : IssueEditingStatusVM(lt) {

    val editor: IssueEditor = editor

    val issue = editor.issueProperty(issueRef)
    /**
     * Resolved again on each issue change; an unresolvable status ref throws.
     */
    override val status = issue.map(lt) { it.status.resolveOrThrow() }
    /**
     * Loaded only on first access, using the project the issue has at that moment.
     */
    override val statuses by lazy {
        loadDefault {
            val issues = client.apiService.toIssues()
            loadIssueStatuses(issues, ProjectIdentifier.Id(issue.value.getProject().id))
        }
    }

    override suspend fun selectStatus(statusId: String) {
        // first throws if no loaded status has this id.
        val stat = statuses.awaitLoaded(lifetime).first { it.id == statusId }
        editor.setStatus(issue.value, stat)
    }
}
