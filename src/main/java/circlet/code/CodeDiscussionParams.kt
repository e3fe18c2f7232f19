/*
 * Holds the anchor, optional end anchor and optional diff context of a code discussion, with
 * hand-written value equality over all three fields.
 */
package circlet.code

import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.DiffContext

class CodeDiscussionParams(val anchor: CodeDiscussionAnchor, val endAnchor: CodeDiscussionAnchor?, val diffContext: DiffContext?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CodeDiscussionParams) return false

        if (anchor != other.anchor) return false
        if (endAnchor != other.endAnchor) return false
        if (diffContext != other.diffContext) return false

        return true
    }

    /**
     * Folds the three hashes with factor 31, counting a null as 0. With both optional fields null,
     * the result is 961 times the anchor's hash.
     */
    override fun hashCode(): Int {
        var result = anchor.hashCode()
        result = 31 * result + (endAnchor?.hashCode() ?: 0)
        result = 31 * result + (diffContext?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CodeDiscussionParams(anchor=$anchor, endAnchor=$endAnchor, diffContext=$diffContext)"
    }
}
