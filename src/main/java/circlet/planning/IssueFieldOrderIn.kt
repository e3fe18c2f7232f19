/*
 * Input counterpart of IssueFieldOrder, where the system field is non-null and a custom field is
 * given by id and scope instead of a reference.
 */
package circlet.planning

import circlet.client.api.search.IssueSystemFieldEnum
import circlet.platform.api.customFields.ExtendedTypeScope

sealed class IssueFieldOrderIn {
    data class System(val field: IssueSystemFieldEnum) : IssueFieldOrderIn()
    data class Custom(val id: String, val scope: ExtendedTypeScope) : IssueFieldOrderIn()
}
