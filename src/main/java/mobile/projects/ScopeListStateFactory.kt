/*
 * Builds a filtered, paged list for choosing a single project as the dashboard scope. Pages of 30
 * project refs come from the default project search using the matcher text and are keyed by id.
 * Each ref is then mapped to a Single scope.
 */
package mobile.projects

import circlet.client.api.PR_Project
import circlet.client.api.impl.projects
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch

import libraries.coroutines.extra.Lifetimed

import runtime.batch.emptyBatch
import runtime.x.xFilteredList

internal class ScopeListStateFactory : (Lifetimed) -> Any? {
    override fun invoke(lifetimed: Lifetimed) = with(lifetimed) {
        // No client is supplied to the fetch lambda
        val client: KCircletClient? = null
        xFilteredList(
            XFilteredListStateOnFluxBatch<Ref<PR_Project>>(
                lifetime,
                client!!,
                pageSize_ = 30,
                keyFn = { it.id },
                batchFunction = { matcher, info -> client!!.api.projects().findProjectsDefault(info, matcher.text) ?: emptyBatch() }
            ),
            mapper = { refs, _ ->
                refs.map { DashboardWidgetProjectsScope.Single(it) }
            },
        )
    }
}
