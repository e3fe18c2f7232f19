/*
 * Field settings that hide nothing: every system field, null included, counts as visible, and
 * filterFields returns its list unchanged.
 */
package circlet.planning.issue.editing

import circlet.client.api.search.IssueSystemFieldEnum
import circlet.planning.IssueFieldOrder

object EmptyIssueFieldSettings : IssueFieldSettings {
    override fun isSystemFieldVisible(fieldEnum: IssueSystemFieldEnum?): Boolean = true
    override fun <T> filterFields(vmList: List<T>, order: (T) -> IssueFieldOrder?): List<T> {
        return vmList
    }
}
