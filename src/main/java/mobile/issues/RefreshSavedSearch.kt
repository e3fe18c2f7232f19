/*
 * Rebuilds the widget's list of saved-search view models in a coroutine. It loads every stored
 * search and keeps those that fit the widget's project scope. Where a view model with the same
 * saved search id is already listed, it is reused; otherwise a new one is built on per-project
 * status and custom field properties. Those properties are cached only within one call, so several
 * searches in one project share a single load. Failures are reported through refreshSignalImpl,
 * and at the end the list is published, loading is marked done and a widget update is signalled.
 */
package mobile.issues

import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.refToProjectIdentifier
import circlet.client.api.fields.CustomField
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetUpdateSignal
import circlet.planning.filters.RegularIssuesFiltersVm
import circlet.planning.issue.list.issueCustomFields
import circlet.planning.issues.loadUsedIssueStatuses
import circlet.platform.api.Ref
import circlet.principals.fromMemberProfile
import circlet.projects.instance
import libraries.coroutines.extra.launch
import mobile.issues.IssuesSavedSearchesDashboardWidgetVM.SavedSearchVM
import runtime.defaultDispatcher
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitLoaded
import runtime.reactive.forEachFailure
import runtime.reactive.loadingPropertyOf
import runtime.reactive.property.map

internal fun IssuesSavedSearchesDashboardWidgetVM.refreshSavedSearch() {
    launch(lifetime, defaultDispatcher()) {
        val loadedSavedSearches = try {
            savedSearchStore.getAllFilters()
        } catch (e: Throwable) {
            // A failed load continues with no searches, so the published list becomes empty.
            refreshSignalImpl.fire(e)
            listOf()
        }
        // All and NoProject keep every search; the other scopes match on project id.
        val savedSearches = loadedSavedSearches.filter {
            when (scope) {
                is DashboardWidgetProjectsScope.All,
                DashboardWidgetProjectsScope.NoProject -> {
                    true
                }

                is DashboardWidgetProjectsScope.Favorites -> {
                    // Reads the starred projects as they are at this moment, so later star changes
                    // apply only on the next refresh.
                    workspace.stars.projects.value.any { project -> project.id == it.projectRef.id }
                }

                is DashboardWidgetProjectsScope.Group -> {
                    scope.projectsRefs.any { ref -> ref.id == it.projectRef.id }
                }

                is DashboardWidgetProjectsScope.Single -> {
                    scope.projectRef.id == it.projectRef.id
                }
            }
        }

        // Local caches keyed by project let searches that share a project reuse one status load
        // and one custom field load in this call.
        val persistentStatuses = mutableMapOf<ProjectIdentifier.Id, Property<LoadingValue<List<Ref<IssueStatus>>>>>()
        val persistentCustomFields = mutableMapOf<ProjectIdentifier.Id, PropertyImpl<LoadingValue<List<Ref<CustomField>>>>>()
        val finalVms = mutableListOf<SavedSearchVM>()
        for (search in savedSearches) {
            // Reusing the view model keeps its filter state and running count instead of issuing a
            // new search.
            val existingVm = savedSearchVMs.value.find { it.savedSearch.id == search.id }
            if (existingVm?.savedSearch?.id == search.id) {
                finalVms.add(existingVm)
                continue
            }
            val projectId = search.projectRef.refToProjectIdentifier()
            // On failure the cached entry is dropped, so a later search in the same project starts
            // a new load, and the error is reported.
            val statusesProperty = persistentStatuses[projectId]
                ?: loadUsedIssueStatuses(lifetime, workspace.client, projectId).also { status ->
                    status.forEachFailure(lifetime) { err ->
                        persistentStatuses.remove(projectId)
                        refreshSignalImpl.fire(err)
                    }
                    persistentStatuses[projectId] = status
                }
            // The entry is cached before the project is fetched; the fetch is awaited inline, so
            // the loop pauses here once for each new project.
            val customFields = persistentCustomFields[projectId]
                ?: PropertyImpl<LoadingValue<List<Ref<CustomField>>>>(LoadingValue.Loading).also { fields ->
                    persistentCustomFields[projectId] = fields
                    try {
                        val project = instance.fetchProjectComplete(lifetime, workspace.client, workspace.apiVersions, projectId).awaitLoaded()
                        issueCustomFields(lifetime, project.project, workspace.client, true).also { loaded ->
                            loaded.observe({ fields.value = it }, lifetime)
                            loaded.forEachFailure(lifetime) { err -> refreshSignalImpl.fire(err) }
                        }
                    } catch (t: Throwable) {
                        refreshSignalImpl.fire(t)
                        // Removing the entry lets the next search in this project retry, while the
                        // property already handed to this search stays Loading.
                        persistentCustomFields.remove(projectId)
                    }
                }
            val vm = SavedSearchVM(
                lifetime,
                search,
                RegularIssuesFiltersVm(
                    lifetime,
                    workspace.me.map(lifetime) { Ref<TD_MemberProfile>(it.id, it.arenaId, workspace.client.arenaManager).fromMemberProfile() },
                    projectId,
                    search.filters,
                    statusesProperty,
                    loadingPropertyOf(lifetime, customFields)
                ),
                workspace.client
            )
            // Count request failures surface on the widget's refresh signal.
            vm.errorSignalImpl.observe({ refreshSignalImpl.fire(it) }, lifetime)
            finalVms.add(vm)
        }
        // Searches that left the scope or the store disappear here, because only finalVms is kept.
        savedSearchVMs.value = finalVms
        loadingImpl.value = true
        // Fired after the list and loading flag are set, so observers read the new state.
        updateSignalImpl.fire(DashboardWidgetUpdateSignal.Widget)
    }
}
