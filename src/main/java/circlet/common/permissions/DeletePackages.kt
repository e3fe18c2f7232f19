/*
 * Project-type right to delete package repository content, implementing PackageRepositoryRight,
 * for members, collaborators and apps, granting ReadRepository.
 */
package circlet.common.permissions

object DeletePackages :
    RightImpl(
        RightType.Project,
        "PackageRepository.Delete",
        "Delete package repositories content",
        group = RightGroup.PackageRepositories,
        flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
        grantedRights = listOf(ReadRepository)
    ),
    PackageRepositoryRight
