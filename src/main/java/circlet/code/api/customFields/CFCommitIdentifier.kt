/*
 * Identifies a commit held in a commit custom field, either with its project and repository or by
 * hash alone.
 */
package circlet.code.api.customFields

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public sealed class CFCommitIdentifier {
    /**
     * Both variants return commitHash, which the input values use when they prefix-match filter
     * queries.
     */
    abstract fun hashString() : String

    public data class Full(val project: ProjectIdentifier, val repository : String, val commitHash: String) : CFCommitIdentifier() {
        override fun hashString(): String = commitHash
    }

    public data class CommitHash(val commitHash: String) : CFCommitIdentifier() {
        override fun hashString(): String  = commitHash
    }
}
