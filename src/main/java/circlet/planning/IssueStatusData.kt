/*
 * Holds status fields plus an optional existing id and original IssueStatus.
 */
package circlet.planning

import circlet.client.api.IssueStatus

data class IssueStatusData(val existingId: String?, val name: String, val resolved: Boolean, val color: String, val originalStatus: IssueStatus?)
