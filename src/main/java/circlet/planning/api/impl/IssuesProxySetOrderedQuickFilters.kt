/*
 * Public entry point that runs setOrderedQuickFiltersResult through the proxy's decorator rather
 * than calling it directly.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.search.QuickFilterIdentifier

public suspend fun IssuesProxy.setOrderedQuickFilters(projectIdentifier: ProjectIdentifier?, quickFilters: List<QuickFilterIdentifier>) {
    decorator.decorate { setOrderedQuickFiltersResult(projectIdentifier, quickFilters) }
}
