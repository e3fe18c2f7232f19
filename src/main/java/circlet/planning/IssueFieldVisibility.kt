/*
 * Pairs an issue system field, possibly null, with whether it is visible.
 */
package circlet.planning

import circlet.client.api.search.IssueSystemFieldEnum

data class IssueFieldVisibility(val field: IssueSystemFieldEnum?, val visible: Boolean)
