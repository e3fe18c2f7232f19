/*
 * Stores the issue references of a multi-value issue custom field and turns them into filter input
 * and into display form.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.issueTag
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueListCFValue(val issues : List<Ref<Issue>>) : CFValue(issueTag) {
    override val isMultiValued: Boolean get() = true
    /**
     * Evaluated once when the value is constructed, whereas presentation is rebuilt on every read.
     */
    override val isEmpty: Boolean = issues.isEmpty()

    override fun inputValue(): CFInputValue {
        // Each reference becomes IssueIdentifier.Id of its id, in list order; for example, two
        // refs give an input value with two Id entries.
        return IssueListCFInputValue(issues.map { IssueIdentifier.Id(it.id) })
    }

    /**
     * Gives one formatted entry per issue, in list order.
     */
    override val presentation: Presentation get() {
        return Presentation.Multiple(issues.map {
            it.formatIssueRef()
        })
    }
}
