/*
 * Collects the choices for finishing a merge: merge, rebase or dry run, the git mode for each, the
 * squash message, source-branch deletion and target statuses for linked issues. It is persisted
 * through DbSerializable and offers DEFAULT as a ready-made preset. Equality and hashing cover
 * every field, while toString prints only the fields that matter for the chosen operation.
 */
package circlet.client.api

import platform.db.annotations.DbSerializable

@DbSerializable
data class MergeSelectOptions(
    val operation: Operation,
    val mergeMode: GitMergeMode,
    val rebaseMode: GitRebaseMode,
    val squashMode: GitSquashMode,
    val squashCommitMessage: String,
    val deleteSourceBranch: Boolean,
    val targetStatusesForLinkedIssues: List<TargetStatusForLinkedIssue>
) {
    companion object {
        /**
         * Preset values: a Merge with FF merge and rebase modes, no squash, an empty squash
         * message, deletion of the source branch and no linked-issue status changes.
         */
        val DEFAULT =
            MergeSelectOptions(
                operation = Operation.Merge,
                mergeMode = GitMergeMode.FF,
                rebaseMode = GitRebaseMode.FF,
                squashMode = GitSquashMode.NONE,
                squashCommitMessage = "",
                deleteSourceBranch = true,
                targetStatusesForLinkedIssues = emptyList()
            )
    }

    enum class Operation {
        Merge,
        Rebase,
        DryRun
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MergeSelectOptions) return false
        if (this.operation != other.operation) return false
        if (this.mergeMode != other.mergeMode) return false
        if (this.rebaseMode != other.rebaseMode) return false
        if (this.squashMode != other.squashMode) return false
        if (this.squashCommitMessage != other.squashCommitMessage) return false
        if (this.deleteSourceBranch != other.deleteSourceBranch) return false
        if (this.targetStatusesForLinkedIssues != other.targetStatusesForLinkedIssues) return false
        return true
    }

    override fun hashCode(): Int {
        var _result = 0
        _result = 31 * _result + operation.hashCode()
        _result = 31 * _result + mergeMode.hashCode()
        _result = 31 * _result + rebaseMode.hashCode()
        _result = 31 * _result + squashMode.hashCode()
        _result = 31 * _result + squashCommitMessage.hashCode()
        // The boolean adds 1 for true and 0 for false before the next multiply by 31.
        _result = 31 * _result + (if (deleteSourceBranch) 1 else 0)
        _result = 31 * _result + targetStatusesForLinkedIssues.hashCode()
        return _result
    }

    /**
     * DryRun prints only its name, so a dry run with deleteSourceBranch true still yields just
     * DryRun. Merge adds the merge mode, and Rebase adds the rebase and squash modes.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(operation.name)

        when (operation) {
            Operation.DryRun -> {}
            Operation.Merge -> {
                sb.append(", mergeMode=${mergeMode.toString()}")
            }
            Operation.Rebase -> {
                sb.append(", rebaseMode=${rebaseMode.toString()}")
                sb.append(", squashMode=${squashMode.toString()}")
                // The squash commit message is printed only for squashMode ALL, and other squash
                // modes omit it.
                if (squashMode == GitSquashMode.ALL) {
                    sb.append(", squashCommitMessage=${squashCommitMessage}")
                }
            }
        }

        // Branch deletion and linked-issue targets are listed only for Merge and Rebase, and each
        // one only when it is true or non-empty.
        if (operation != Operation.DryRun) {
            if (deleteSourceBranch) {
                sb.append(", deleteSourceBranch")
            }

            if (targetStatusesForLinkedIssues.isNotEmpty()) {
                sb.append(", issues=")
                sb.append(targetStatusesForLinkedIssues.joinToString())
            }
        }

        return sb.toString()
    }
}
