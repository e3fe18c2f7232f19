/*
 * Pairs an external check with whether that check is required.
 */
package circlet.code.review

import circlet.code.api.ExternalCheckDTO

data class CommitStatusListItem(val status: ExternalCheckDTO, val required: Boolean)
