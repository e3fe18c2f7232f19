/*
 * Holds what a commit field displays: either full commit details or a placeholder for a commit
 * that can't be shown. describe() turns either one into one line of text.
 */
package circlet.code.api.customFields

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.toDisplayString
import runtime.ui.shortRevision

@ApiSerializable
public sealed class CFCommitInfoBase {
    abstract fun describe(): String

    public data class CFCommitInfo(val commit: CommitInfo) : CFCommitInfoBase() {
        /**
         * Short revision of commitId, then message, author name and the date in display form.
         */
        override fun describe(): String = "${shortRevision(commit.commitId)}: ${commit.message}, ${commit.authorName}, ${toDisplayString(commit.commitDate)}"
    }

    public class PermissionDenied(val reason: String) : CFCommitInfoBase() {
        /**
         * The reason string is left out of the displayed text.
         */
        override fun describe(): String = "Hidden commit"
    }
}
