/*
 * Wraps a revision identifier string that is marked for inline use as a URL parameter; equality,
 * hashing and toString depend on identifier alone.
 */
package circlet.code.api

import circlet.platform.api.annotations.HttpApiInlineUrlParameter

@HttpApiInlineUrlParameter
class RevisionInReviewIdentifier(val identifier: String) {
    override fun toString(): String = "RevisionInReviewIdentifier(identifier=$identifier)"

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is RevisionInReviewIdentifier -> return false
        }
        when {
            identifier != other.identifier -> return false
        }
        return true
    }

    /**
     * Same hash as the wrapped string, consistent with equals comparing only identifier.
     */
    override fun hashCode(): Int = identifier.hashCode()
}
