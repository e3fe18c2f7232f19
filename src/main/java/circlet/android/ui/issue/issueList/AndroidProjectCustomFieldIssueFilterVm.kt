/*
 * Connects a custom-field filter that holds projects to a pick-from-list UI of Element rows. The
 * shared state is customFieldVm.filter. getSelectedValues reads its ProjectCFFilter values and
 * resolves each project. createFilteredList offers a paged list of projects to choose from.
 * setSelectedValues replaces the filter with the chosen elements' input values. Both casts are
 * unchecked, so the filter must be a ProjectCFFilter and every element a ProjectCustomField, or a
 * ClassCastException is thrown.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.search.SelectionHelper
import circlet.client.api.PR_Project
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.type.ProjectCFFilter
import circlet.client.api.fields.type.ProjectCFInputValue
import circlet.client.api.impl.projects
import circlet.client.api.search.CFFilter
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

internal class AndroidProjectCustomFieldIssueFilterVm(
    vm: CustomFieldIssueFilterVm
) : AndroidIssueFilterVm(vm) {

    val customFieldVm: CustomFieldIssueFilterVm = vm

    /**
     * A field that is not required gets an extra element with a null project and a null-project
     * input value. A required field gets none.
     */
    override fun createElement(lifetime: Lifetime, imageLoader: ImageLoader): Element? =
        if (!customFieldVm.customField.value.required) Element.ProjectCustomField(
            project = null,
            lifetime = lifetime,
            imageLoader = imageLoader,
            filter = ProjectCFInputValue(project = null)
        ) else null

    override suspend fun getSelectedValues(
        loader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): Set<Element> {
        // Unchecked cast: any other CFFilter subtype held here throws a ClassCastException.
        val projectValues = (customFieldVm.filter.value as ProjectCFFilter).values
        return projectValues.map {
            // Plain ids resolve through the project arena; other identifiers are looked up via the API first
            val project = when (val projectId = it.project) {
                // An input value without a project becomes an element with a null project, the
                // same shape createElement builds.
                null -> null
                is ProjectIdentifier.Id -> Ref<PR_Project>(
                    projectId.id,
                    ProjectArena.arenaId,
                    workspace.client.arenaManager
                ).resolveAsync(true)
                else -> workspace.client.api.projects().getProjectRef(projectId)?.resolveAsync(true)
            }
            // The element keeps the original input value as its filter, so setSelectedValues
            // writes back exactly what was read, whatever identifier kind it used.
            Element.ProjectCustomField(
                project = project,
                lifetime = lifetime,
                imageLoader = loader,
                filter = it
            )
        }.toSet()
    }

    /**
     * The project source is paged by pageSize from the workspace client and lives as long as the
     * given lifetime.
     */
    override fun createFilteredList(imageLoader: ImageLoader, workspace: Workspace, lifetime: Lifetime): XFilteredListState<Element> =
        xFilteredList(
            source = SelectionHelper.projectListState(pageSize, workspace.client, lifetime),
            mapper = { items: List<PR_Project>, matcher ->
                items.map {
                    // Projects picked from this list are always stored as a plain Id, so on reload
                    // they take the arena-resolution branch in getSelectedValues.
                    val projectCFInputValue = ProjectCFInputValue(project = ProjectIdentifier.Id(id = it.id))
                    Element.ProjectCustomField(project = it, lifetime = lifetime, imageLoader = imageLoader, filter = projectCFInputValue)
                }
            }
        )

    override fun isEmpty2(): Boolean {
        val projectFilter = customFieldVm.filter.value
        return projectFilter.isEmpty()
    }

    override fun setSelectedValues(client: KCircletClient, list: List<Element>) {
        // The whole filter is replaced, not merged. An empty list gives a ProjectCFFilter with no
        // values.
        customFieldVm.filter.value = ProjectCFFilter(list.map { (it as Element.ProjectCustomField).filter })
    }
}
