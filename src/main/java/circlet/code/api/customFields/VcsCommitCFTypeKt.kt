/*
 * Turns displayed commit info back into an identifier for VcsCommitCFValue.inputValue.
 */
package circlet.code.api.customFields

import circlet.client.api.refToProjectIdentifier

/**
 * A visible commit keeps its project, repository and hash. A hidden commit becomes a hash-only
 * identifier built from its reason string.
 */
fun CFCommitInfoBase.toIdentifier(): CFCommitIdentifier =
    when(this) {
        is CFCommitInfoBase.CFCommitInfo ->
            CFCommitIdentifier.Full(commit.project.refToProjectIdentifier(), commit.repository, commit.commitId)
        is CFCommitInfoBase.PermissionDenied ->
            CFCommitIdentifier.CommitHash(reason)
    }
