package circlet.common.permissions

/**
 * Typed Project but implements PackageRepositoryRight; collaborators may delete repository
 * content.
 */
object DeletePackages :
    RightImpl(
        RightType.Project,
        "PackageRepository.Delete",
        "Delete package repositories content",
        groupId = RightGroup.PackageRepositories,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
        requiresEmailsVerification = true,
        dependencies = listOf(ReadRepository)
    ),
    PackageRepositoryRight
