/*
 * Identifies an issue by a plain string id through GenericIssueId.
 */
package circlet.client.api

data class SpaceIssueId(override val id: String) : GenericIssueId
