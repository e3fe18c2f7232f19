/*
 * Describes an issue view as API-serializable input: either a predefined quick filter, or a saved
 * view with its id and name.
 */
package circlet.planning.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class UpdatedIssueViewIn {
    data class Predefined(val quickFilter: IssueListQuickFilter) : UpdatedIssueViewIn()
    
    data class Saved(public val id: String, public val name: String) : UpdatedIssueViewIn()
}
