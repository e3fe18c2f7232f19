/*
 * Parses the first response of the single-project quick-filters flux; the call context goes
 * unused.
 */
package circlet.planning.api.impl

import circlet.planning.IssueQuickFiltersData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class IssuesProxyQuickFiltersDataLiveInitial {
    suspend operator fun invoke(json: JsonElement, callContext: CallContext): IssueQuickFiltersData = parseIssueQuickFilters(json)
}
