/*
 * Backs the diff view's code-issue model, fixing the generic range and line types of
 * FileCodeIssueVM to DiffLineRange and DiffLineNumber. All five properties are defined through
 * custom getters with no backing fields.
 */
package circlet.code.review.codeIssues

import circlet.client.api.code.DiffLineNumber
import circlet.code.review.discussions.CodeLineOverlayType
import circlet.code.review.discussions.DiffLineRange
import runtime.reactive.Property

class DiffCodeIssueVMImpl : FileCodeIssueVM<DiffLineRange, DiffLineNumber> {
    override val isDraft: Property<Boolean>
        get() = null!!
    override val range: Property<DiffLineRange>
        get() = null!!
    override val type: Property<CodeLineOverlayType>
        get() = null!!
    override val isActive: Property<Boolean>
        get() = null!!
    override val lines: Property<LinkedHashSet<DiffLineNumber>>
        get() = null!!
}
