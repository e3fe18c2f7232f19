/*
 * Parses the first response of the multi-project quick-filters flux; the call context is accepted
 * but not used.
 */
package circlet.planning.api.impl

import circlet.planning.IssueQuickFiltersData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class IssuesProxyQuickFiltersDataForProjectsLiveInitial {
    suspend operator fun invoke(json: JsonElement, callContext: CallContext): IssueQuickFiltersData = parseIssueQuickFilters(json)
}
