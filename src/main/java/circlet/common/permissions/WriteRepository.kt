/*
 * Declares a deprecated right, marked obsolete, to write package repositories; holding it grants
 * ReadRepository, DeletePackages and WritePackages, so it covers everything WritePackages grants.
 */
package circlet.common.permissions

@Deprecated("Obsolete right")
object WriteRepository : RightImpl(
    RightType.Project,
    "PackageRepository.Write",
    "Write package repositories (obsolete)",
    group = RightGroup.PackageRepositories,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ReadRepository, DeletePackages, WritePackages)
), PackageRepositoryRight, ObsoleteRight
