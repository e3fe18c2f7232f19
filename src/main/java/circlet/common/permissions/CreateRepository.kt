/*
 * Project right to create package repositories, in the PackageRepositories group, for members and
 * apps, granting ReadRepository.
 */
package circlet.common.permissions

object CreateRepository :
    RightImpl(
        RightType.Project,
        "PackageRepository.Create",
        "Create package repositories",
        group = RightGroup.PackageRepositories,
        flags = setOf(RightFlags.Member, RightFlags.App),
        grantedRights = listOf(ReadRepository),
    ),
    ProjectRight
