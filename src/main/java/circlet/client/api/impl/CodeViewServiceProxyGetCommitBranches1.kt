package circlet.client.api.impl

// Re-enters getCommitBranches when the suspended call resumes.
internal suspend fun CodeViewServiceProxy.getCommitBranchesResume() = getCommitBranches(
        null,
        null,
        null,
        null,
        null
    )
