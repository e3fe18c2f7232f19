package circlet.client.api.impl

// Re-enters getCommitChanges when the suspended call resumes.
internal suspend fun CodeViewServiceProxy.getCommitChangesResume() = getCommitChanges(
        null,
        null,
        null
    )
