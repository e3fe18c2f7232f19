package circlet.common.permissions

/**
 * Project-scoped although package repository rights exist; it depends on ReadRepository.
 */
object CreateRepository :
    RightImpl(
        RightType.Project,
        "PackageRepository.Create",
        "Create package repositories",
        groupId = RightGroup.PackageRepositories,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.App),
        requiresEmailsVerification = true,
        dependencies = listOf(ReadRepository),
    ),
    ProjectRight
