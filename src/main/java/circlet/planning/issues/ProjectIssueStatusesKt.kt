/*
 * Builds lifetime-bound loading results for a project's issue statuses, quick filters and issues
 * sidebar. Each loader hands loadFlux a block that receives a lifetime lt and starts a watch on
 * the client's issues API. The status loader then maps the watched refs into a List. Each
 * extension also has a plain twin that takes the receiver as its first argument.
 */
package circlet.planning.issues

import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.planning.api.impl.toIssues
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.mapLoadingWith

fun Lifetimed.loadUsedIssueStatuses(client: KCircletClient, id: ProjectIdentifier.Id): LifetimedLoadingPropertyImpl<List<Ref<IssueStatus>>> {
    // The watch is started inside loadFlux's block, so it runs under the lifetime lt that loadFlux
    // passes in.
    val flux = loadFlux(client) { lt ->
        client.api.toIssues().watchIssueStatuses(lt, id)
    }
    // The mapping ignores its first argument and copies the watched refs into a List, with default
    // coroutine start.
    return mapLoadingWith(flux, CoroutineStart.DEFAULT) { _, refs ->
        refs.toList()
    }
}

/** The same load, called with the lifetime as its first argument. */
@JvmName("loadUsedIssueStatusesOf")
fun loadUsedIssueStatuses(lifetimed: Lifetimed, client: KCircletClient, id: ProjectIdentifier.Id) =
    lifetimed.loadUsedIssueStatuses(client, id)

fun Lifetimed.loadIssueQuickFiltersData(client: KCircletClient, id: ProjectIdentifier.Id) =
    loadFlux(client) { lt ->
        client.api.toIssues().watchQuickFilters(lt, id)
    }

@JvmName("loadIssueQuickFiltersDataOf")
fun loadIssueQuickFiltersData(lifetimed: Lifetimed, client: KCircletClient, id: ProjectIdentifier.Id) =
    lifetimed.loadIssueQuickFiltersData(client, id)

/**
 * The project id may be null, and it goes to watchIssuesSidebar as given.
 */
fun LifetimeSource.loadIssuesSidebarData(client: KCircletClient, id: ProjectIdentifier.Id?) =
    loadFlux(client) { lt ->
        client.api.toIssues().watchIssuesSidebar(lt, id)
    }

/**
 * The distinct JVM name keeps this twin from clashing with the extension above.
 */
@JvmName("loadIssuesSidebarDataOf")
fun loadIssuesSidebarData(lifetime: LifetimeSource, client: KCircletClient, id: ProjectIdentifier.Id?) =
    lifetime.loadIssuesSidebarData(client, id)
