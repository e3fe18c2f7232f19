/*
 * Identifies a quick filter as an HTTP URL parameter: either a predefined enum value or a saved
 * filter's string id.
 */
package circlet.planning.search

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed interface QuickFilterIdentifier {
    @HttpApiUrlParam.Var
    data class Predefined(val quickFilter: IssueListQuickFilter) : QuickFilterIdentifier
    
    @HttpApiUrlParam.Var
    data class Saved(public val id: String) : QuickFilterIdentifier
}
