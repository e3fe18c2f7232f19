/*
 * Displayed value of a single commit field. It presents the commit's one-line description, and
 * inputValue converts it back into a VcsCommitCFInputValue.
 */
package circlet.code.api.customFields

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.vcsCommitTag
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class VcsCommitCFValue(val commit: CFCommitInfoBase?) : CFValue(vcsCommitTag) {

    override val isMultiValued: Boolean get() = empty

    /**
     * True when no commit is set. It is computed once, at construction.
     */
    val empty: Boolean = commit == null

    override val presentation: Presentation
        get() = Presentation.Single(commit?.describe() ?: "")

    /**
     * A null commit gives an input value whose identifier is null.
     */
    override fun inputValue(): CFInputValue = VcsCommitCFInputValue(commit?.toIdentifier())
}
