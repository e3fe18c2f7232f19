/*
 * Looks up projects through the projects API, filtered by the right that the selection mode needs.
 * hasAvailableProjects checks whether a one-item request returns anything. getProjectsListState
 * builds a paged list that filters by search text and resolves each entry into a full record.
 */
@file:JvmName("ProjectSelectionUtilsKt")

package circlet.android.ui.projects.projectSelection

import circlet.client.api.impl.projects
import circlet.common.permissions.CreateIssues
import circlet.common.permissions.ViewProject
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetimed
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.x.xFilteredList

suspend fun hasAvailableProjects(
    client: KCircletClient, mode: ProjectSelectionContract.ProjectSelectionMode
): Boolean {
    val right = rightFor(mode)

    // The `!!` makes a null response throw rather than read as no projects, and the empty filter
    // text keeps the check independent of any search input.
    val batch = client.api.projects()
        .findProjectsFiltered(BatchInfo(null, 1), right.code, "")!!
    return batch.items.isNotEmpty()
}

/**
 * Creating an issue needs CreateIssues in the project; the other modes list the projects one can view.
 */
private fun rightFor(mode: ProjectSelectionContract.ProjectSelectionMode) = when (mode) {
    ProjectSelectionContract.ProjectSelectionMode.ISSUE_CREATION -> CreateIssues
    ProjectSelectionContract.ProjectSelectionMode.PROJECT_DASHBOARD -> ViewProject
}

/**
 * Returns a builder that runs on a Lifetimed receiver, so the list lasts as long as that lifetime;
 * it loads pages of 30 keyed by id, passes the matcher's current text to each request, and
 * resolves every reference, failing the mapping if one can't be resolved.
 */
fun getProjectsListState(client: KCircletClient, mode: ProjectSelectionContract.ProjectSelectionMode) = fun Lifetimed.() =
    xFilteredList(XFilteredListStateOnFluxBatch(
        lifetime,
        client,
        30,
        { it.id },
        { matcher: PatternMatcher, batch: BatchInfo ->
            client.api.projects().findProjectsFiltered(batch, rightFor(mode).code, matcher.text)!!
        }
    )) { list, _ ->
        list.map { ref -> ref.resolveOrThrow() }
    }
