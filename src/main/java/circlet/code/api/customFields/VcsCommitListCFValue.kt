/*
 * Holds the commits of a multi-valued VCS commit field, shows each commit through its own
 * description, and turns the list back into an input value of commit identifiers.
 */
package circlet.code.api.customFields

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.vcsCommitTag
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VcsCommitListCFValue(val commits: List<CFCommitInfoBase>) : CFValue(vcsCommitTag) {
    override val isMultiValued: Boolean = true
    /**
     * Worked out once when the value is built, so it shows whether the list was empty at that
     * moment.
     */
    override val isEmpty: Boolean = commits.isEmpty()

    override val presentation: Presentation
        get() = Presentation.Multiple(commits.map { it.describe() })

    override fun inputValue(): CFInputValue = VcsCommitListCFInputValue(commits.map { it.toIdentifier() })
}
