/*
 * One entry in an issue field ordering: either a system field (nullable) or a custom field
 * reference.
 */
package circlet.planning

import circlet.client.api.fields.CustomField
import circlet.client.api.search.IssueSystemFieldEnum
import circlet.platform.api.Ref

sealed class IssueFieldOrder {
    data class System(val field: IssueSystemFieldEnum?) : IssueFieldOrder()
    data class Custom(val field: Ref<CustomField>) : IssueFieldOrder()
}
