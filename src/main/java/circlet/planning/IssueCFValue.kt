/*
 * Holds an optional issue reference as a single-valued custom field value. presentation formats it
 * with formatIssueRef, or shows an empty string when null. inputValue turns it into an
 * IssueCFInputValue.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.issueTag
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueCFValue(val issue: Ref<Issue>?) : CFValue(issueTag) {
    override val presentation: Presentation
        get() = Presentation.Single(issue?.let { it.formatIssueRef() } ?: "")
    override val isMultiValued: Boolean get() = false
    override val isEmpty: Boolean
        get() = issue == null

    override fun inputValue(): CFInputValue {
        // Carries only the ref id and always as an Id, never a Key; a null issue gives a null
        // identifier.
        return IssueCFInputValue(issue?.id?.let { IssueIdentifier.Id(it) })
    }
}
