package mobile.projects

import circlet.client.api.impl.projects
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch

import libraries.coroutines.extra.Lifetimed

import runtime.x.xFilteredList

/**
 * Builds a paged, filterable list of projects, each offered as a Single scope.
 */
internal class ScopeListStateFactory : (Lifetimed) -> Any? {
    override fun invoke(lifetimed: Lifetimed) = with(lifetimed) {
        // No client is supplied to the fetch lambda
        val client: KCircletClient? = null
        xFilteredList(
            XFilteredListStateOnFluxBatch(
                lifetime,
                dispatcher = null,
                pageSize = 30,
                getKey = { it.id },
                readAround = { matcher, info -> client!!.api.projects().findProjectsDefault(info, matcher.text) }
            ),
            transform = { refs, _ ->
                refs.map { DashboardWidgetProjectsScope.Single(it) }
            },
        )
    }
}
