package circlet.client.api.impl

// Re-enters projectsWithRight2 when its suspended call resumes.
suspend fun ProjectsProxy.projectsWithRight2Continuation() = projectsWithRight2(
    null,
    null,
    null,
    null,
    null
)
